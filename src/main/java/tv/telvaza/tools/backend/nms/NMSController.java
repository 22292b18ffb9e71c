/*
 * Forwards traps to a remote NMS and exposes HTTP GET endpoints under /nms that read or write
 * values by OID through an optional INMSConfig bean. When no such bean is registered, sendTrap
 * does nothing and both endpoints answer with code "700" without any call. Results go back as
 * small objects whose text repeats the code.
 */
package tv.telvaza.tools.backend.nms;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.headend.tools.nms.Trap;
import tv.telvaza.headend.tools.nms.Value;

@Controller
@RequestMapping("/nms")
public class NMSController {

	/**
	 * required = false leaves this null when no bean exists, which is why each method checks it
	 * before use.
	 */
	@Autowired(required = false)
    private INMSConfig config;
	@Autowired
	private HttpServletRequest request;
	@Autowired
	private ServletContext context;
	@Autowired
	private MessageSource source;
	@Autowired
	private SessionLocaleResolver resolver;

	private String getDictionary(HttpServletRequest request, String key) {
		// Resolves a message key in the locale that the session resolver picks for the given
		// request.
		return source.getMessage(key, null, resolver.resolveLocale(request));
	}

	public void sendTrap(Trap trap) {
	       
        if (config != null)
        {
	        try {
                // Plain concatenation, so getNMS() must end with "/" to produce
                // ".../Agents/SendAlert".
                String	url = config.getNMS() + "Agents/SendAlert";

                // A new client is created and destroyed for each trap. Any failure is logged and
                // not rethrown, so callers never see an exception.
                Client client = Client.create();

                WebResource webResource = client.resource(url);
                
                // Place is always sent as "1".
                Message message = new Message(trap.getOid(), trap.getSeverity(), trap.getDescription(), "1");
                ClientResponse response = webResource.type("application/json").post(ClientResponse.class, message.getJson());
                // Closing the response and destroying the client release their resources.
                response.close();
                client.destroy();

	        } catch (Exception ex) {
	        	Logger.e(ex);
	        }
        }
	}

	/**
	 * Response body for reads; text is set equal to code.
	 */
	public class GetResult {
        public String code;
        public String text;
        public Object value;
        public GetResult(String code, Object value) {
            this.code = code;
            this.text = code;
            this.value = value;
        }
    }

	@RequestMapping(value = "/get/{oid}",  method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody GetResult getCommand(@PathVariable(value = "oid") String oid) {
		GetResult result;
		if (config != null)
        {
			Value value = config.getCommand(oid);
            // Status code and value come straight from the Value returned by the config.
            result = new GetResult(value.getStatusCode(), value.getValue());
        } else {
            result = new GetResult("700", "Not Implemented");
        }

		return result;
	}

    /**
     * Response body for writes; text repeats the code returned by the config.
     */
    public class SetResult {
        public String code;
        public String text;
        public SetResult(String code) {
            this.code = code;
            this.text = code;
        }
    }

	/**
	 * Example: GET /nms/set/abc/5 calls config.setCommand("abc", "5") and wraps the returned code.
	 */
	@RequestMapping(value = "/set/{oid}/{value}",  method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody SetResult setCommand(@PathVariable(value = "oid") String oid, @PathVariable(value="value") String value) {
		SetResult result;
		if (config != null)
        {
			result = new SetResult(config.setCommand(oid, value));
        } else
            result = new SetResult("700");

		return result;
	}
}
