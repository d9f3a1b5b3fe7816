/*
 * Plain holder for one row of the savedjobtoupload table kept by offline_syncro_DatabaseHandler:
 * row id, job id, phone number and job status.
 */
package galvivia.CabRouter;

public class offline_synchonise {

	int _id;
	String _jobid;
	String _phone_number;
	String job_status;
	public offline_synchonise() {

	}

	public offline_synchonise(int id, String jobid, String _phone_number,String job_status) {
		this._id = id;
		this._jobid = jobid;
		this._phone_number = _phone_number;
		this.job_status = job_status;
	}

	/**
	 * Leaves _id at 0. addContact ignores it and lets SQLite assign the key.
	 */
	public offline_synchonise(String jobid, String _phone_number,String job_status) {
		this._jobid= jobid;
		this._phone_number = _phone_number;
		this.job_status = job_status;
	}
	public int getID() {
		return this._id;
	}

	public void setID(int id) {
		this._id = id;
	}

	public String getjobid() {
		return this._jobid;
	}

	public void setjobid(String jobid) {
		this._jobid = jobid;
	}

	public String getPhoneNumber() {
		return this._phone_number;
	}

	public void setPhoneNumber(String phone_number) {
		this._phone_number = phone_number;
	}
	public String getjobstatus() {
		return this.job_status;
	}

	public void setjobstatus(String job_status) {
		this.job_status = job_status;
	}
}
