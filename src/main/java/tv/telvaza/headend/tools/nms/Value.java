/*
 * Pairs a status code with a read value; DeviceStub gives "0" with a found value and "2" with
 * null.
 */
package tv.telvaza.headend.tools.nms;

public class Value {
	private String statusCode;
	private Object value;

	public Value(String statusCode, Object value) {
		this.statusCode = statusCode;
		this.value = value;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public Object getValue() {
		return value;
	}
}
