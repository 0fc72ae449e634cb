package pt.bratevex.dif.test.objects;

/**
 * A session on a server shared by several calls: the server, whether scripting runs, and the
 * session ID (the JSESSIONID cookie) that the calls send and keep.
 */
public class JavaSession {

	private final ServerInfo serverInfo;

	private final boolean scriptingEnabled;

	private String sessionID;

	public JavaSession(ServerInfo serverInfo, boolean scriptingEnabled) {
		this.serverInfo = serverInfo;
		this.scriptingEnabled = scriptingEnabled;
	}

	public ServerInfo getServerInfo() {
		return this.serverInfo;
	}

	public boolean isScriptingEnabled() {
		return this.scriptingEnabled;
	}

	public String getSessionID() {
		return this.sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
}
