package tasks;

/**
 * Stand-in for the older task framework's keys of the values that the room-booking tasks keep in the
 * session between their steps.
 */
public class AlratroNetSessionKeys {

	public static final String CD_INSTITUICAO = "CD_INSTITUICAO";

	public static final String DT_OCUPACAO = "DT_OCUPACAO";

	public static final String HORA_INICIO = "HORA_INICIO";

	public static final String DURACAO = "DURACAO";

	public static final String CD_TIPO_OCUPACAO = "CD_TIPO_OCUPACAO";

	public static final String CD_SALA = "CD_SALA";

	public static final String NR_PEDIDO_REQUISICAO = "NR_PEDIDO_REQUISICAO";
}
