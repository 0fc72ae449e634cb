package pt.bratevex.dif.model.hibernate;

import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * The program's database, that every session factory uses: an HSQLDB database with Oracle syntax
 * on. In the URL, "${name}" stands for the system property of that name.
 */
@ConfigID("dif2")
@ConfigSectionID("Database")
public class DatabaseConfiguration {

	private String url;

	private String user;

	private String password;

	@ConfigDefault("jdbc:hsqldb:mem:dif;sql.syntax_ora=true")
	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@ConfigDefault("SA")
	public String getUser() {
		return this.user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@ConfigDefault("")
	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
