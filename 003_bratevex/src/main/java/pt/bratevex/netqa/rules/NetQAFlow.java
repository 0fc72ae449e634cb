package pt.bratevex.netqa.rules;

/**
 * The flows of netQ@, made once when the application starts.
 */
public class NetQAFlow {

	private static final NetQAFlow instance = new NetQAFlow();

	private NetQAFlow() {
	}

	public static NetQAFlow getInstance() {
		return instance;
	}
}
