package tv.telvaza.tools.backend;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

// tv.telvaza.stubs holds the stand-in for the device (an INMSConfig), when it is compiled in
@Configuration
@EnableWebMvc
@ComponentScan({ "tv.telvaza.tools.backend", "tv.telvaza.stubs" })
public class WebConfig {

	@Bean
	public SessionLocaleResolver localeResolver() {
		return new SessionLocaleResolver();
	}
}
