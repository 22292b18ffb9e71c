package tv.telvaza.stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

import tv.telvaza.headend.tools.nms.Value;
import tv.telvaza.tools.backend.nms.INMSConfig;

// Stand-in for the device that the application hands in as INMSConfig: it keeps the values that are set in memory,
// and names the NMS server by the system property nms.url (by default the NMS server stand-in on this machine).
@Component
public class DeviceStub implements INMSConfig {
	private static final String OK = "0";
	private static final String NO_SUCH_NAME = "2";

	private final Map<String, String> values = new ConcurrentHashMap<>();

	@Override
	public String getNMS() {
		return System.getProperty("nms.url", "http://localhost:8090/");
	}

	@Override
	public Value getCommand(String oid) {
		String value = values.get(oid);
		return new Value(value != null ? OK : NO_SUCH_NAME, value);
	}

	@Override
	public String setCommand(String oid, String value) {
		values.put(oid, value);
		return OK;
	}
}
