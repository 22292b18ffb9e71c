package tv.telvaza.tools.backend;

import org.springframework.web.servlet.support.AbstractAnnotationConfigDispatcherServletInitializer;

// the start of the web application, which the servlet container calls
public class WebInitializer extends AbstractAnnotationConfigDispatcherServletInitializer {

	@Override
	protected Class<?>[] getRootConfigClasses() {
		return null;
	}

	@Override
	protected Class<?>[] getServletConfigClasses() {
		return new Class<?>[] { WebConfig.class };
	}

	@Override
	protected String[] getServletMappings() {
		return new String[] { "/" };
	}
}
