package pt.bratevex.dif.test.objects;

/**
 * Aggregates general information about a server that is needed in the URL
 * traversing part of the Traverser.
 */
public class ServerInfo {

  /** DEFAULT PORT NUMBER=8080 */
  private static final int DEFAULT_PORT_NUMBER = 8080;
  /** FIRST PORT=0 */
  private static final int FIRST_PORT = 0;
  /** LAST PORT=65535 */
  private static final int LAST_PORT = 65535;
  /** LOCALHOST=localhost */
  private static final String LOCALHOST = "localhost";

  /** App name */
  private String application;
  /** Port number */
  private int port;
  /** Server name */
  private String serverName;

  /**
    Constructor for the server info of <i>localhost</i> running on
    <i>8080</i> and APP.
  */
  public ServerInfo(String app) {
    // This constructor does no port check; 8080 lies inside the accepted range.
    this.serverName = ServerInfo.LOCALHOST;
    this.port = ServerInfo.DEFAULT_PORT_NUMBER;
    this.application = app;
  }

  /**
    Constructor for the server info in <i>servername</i> with <i>portnumber</i>
    and APP.
  */
  public ServerInfo(String servername, int portnumber, String app)
      throws ServerInfoBadPortException {

    this.serverName = servername;
    this.application = app;
    // Name and application are stored before the check, but a bad port still fails the whole
    // construction.
    if (this.isPortValid(portnumber))
      this.port = portnumber;
    else
      throw new ServerInfoBadPortException(portnumber);
  }

  /**
    <b>Getter</b> for application.
  */
  public String getApplication() {
    return application;
  }

  /**
    <b>Setter</b> fpr application.
  */
  public void setApplication(String context) {
    this.application = context;
  }

  /**
    <b>Getter</b> for portnumber.
  */
  public int getPort() {
    return port;
  }

  /**
    <b>Setter</b> for portnumber.
  */
  public void setPort(int port) throws ServerInfoBadPortException {
    // On an invalid port the previous value is kept.
    if (this.isPortValid(port))
      this.port = port;
    else
      throw new ServerInfoBadPortException(port);
  }

  /**
    <b>Getter</b> for servername.
  */
  public String getServerName() {
    return serverName;
  }

  /**
    <b>Setter</b> for servername.
  */
  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  /**
    Validates a port number.
  */
  private boolean isPortValid(int port) {
    // Both ends are inclusive, so 0 and 65535 both pass.
    return (ServerInfo.FIRST_PORT <= port && port <= ServerInfo.LAST_PORT);
  }

  /**
    Exception thrown for a bad port.
  */
  private final static class ServerInfoBadPortException extends Exception {

    /** Serial ID. */
    private static final long serialVersionUID = 1314615534696372726L;

    /**
      Builds an exception telling which port value was invalid.
    */
    ServerInfoBadPortException(int badPort) {

      // The message repeats the range that isPortValid checks, so the two must be kept in step.
      // The type is private, so outside callers can only catch it as Exception.
      super("Invalid port number specified! "
          + "Port number must be between 0 and 65535 "
          + "but the supplied port number was: " + badPort);
    }
  }
}
