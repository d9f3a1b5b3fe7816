/*
 * Holds a job's locally saved status: phone number, job id, progress text, two timestamps, waiting
 * minutes, car-park charge, and a pickup position with speed and bearing. Each value sits behind a
 * plain getter and setter with no checks.
 */
package galvivia.CabRouter;

import java.util.Date;

public class LocalSaveJobStatus {
	private int id = 0;
	private String phoneNo;
	/**
	 * jobID starts at -1 and id at 0 until a setter replaces them.
	 */
	private int jobID = -1;
	private Date updateDateTime;
	private String progressStatus;
	private Date updateDateTimeForDriverStatus;
	/**
	 * Defaults to 20 waiting minutes. The charge, position, speed and bearing each default to 30
	 * until set.
	 */
	private int waitingMinutes = 20;
	private float carParkCharge = 30;
	private float PickupLat = 30;
	private float PickLog =30;
	private float speed =30;
	private float Bearing=30;
	public LocalSaveJobStatus()
	{
	}
	public int getWaitingMinutes() {
		return waitingMinutes;
	}
	public void setWaitingMinutes(int waitingMinutes) {
		this.waitingMinutes = waitingMinutes;
	}
	public float getCarParkCharge() {
		return carParkCharge;
	}
	public void setCarParkCharge(float carParkCharge) {
		this.carParkCharge = carParkCharge;
	}
	public String getPhoneNo(){
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public int getId() {
		return id;
	}
	public void setId (int id){
		  this.id = id;
	}
	public int getJobID(){
	    return jobID;
	}
	public void setJobID(int jobID) {
		 this.jobID = jobID;
	}
	public Date getUpdateDateTime(){
		return updateDateTime;
	}
	public void setUpdateDateTime(Date updateDateTime) {
		 this.updateDateTime = updateDateTime;
	}
	public String getProgressStatus() {
		return progressStatus;
	}
	public void setProgressStatus(String progressStatus) {
		 this.progressStatus = progressStatus;
	}
	public float getPickupLat() {
		return PickupLat;
	}
	public void setPickupLat(float lat) {
		 this.PickupLat = lat;
	}
	/**
	 * Paired with setPickLog; both read or write the PickLog field.
	 */
	public float getPickupLog() {
		return PickLog;
	}
	public void setPickLog(float log) {
		 this.PickLog = log;
	}
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float Speed) {
		 this.speed = Speed;
	}
	public float getBearing() {
		return Bearing;
	}
	public void setBearing(float Bear) {
		 this.Bearing = Bear;
	}
	public Date getUpdateDateTimeforDriverStatus()
	{
		return updateDateTimeForDriverStatus;
	}
	public void setUpdateDateTimeforDriverStatus(Date updateDateTimeDriverStatus)
	{
		 this.updateDateTimeForDriverStatus = updateDateTimeDriverStatus;
	}
}
