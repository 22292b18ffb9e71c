/*
 * Alert envelope pairing its creation time, in epoch milliseconds, with a DataTrap.
 */
package tv.telvaza.tools.backend.nms;

import com.google.gson.Gson;

import java.util.Date;

import tv.telvaza.headend.tools.nms.TrapSeverity;

public class Message {
	private long IssueDate;
	private DataTrap Trap;

	public Message() {

	}

	public Message(String oid, TrapSeverity severity, String desc, String place) {
		IssueDate = new Date().getTime();
		Trap = new DataTrap(oid, severity, desc, place);
	}

	/**
	 * Gson serializes the fields by name, giving {"IssueDate":...,"Trap":{...}}, and by default
	 * leaves out null fields.
	 */
	public String getJson() {
		Gson gson = new Gson();

		return gson.toJson(this);
	}
}
