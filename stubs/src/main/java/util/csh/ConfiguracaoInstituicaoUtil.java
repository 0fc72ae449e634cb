package util.csh;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the academic-management system's rules of an institution's timetable configuration.
 */
public class ConfiguracaoInstituicaoUtil {

	/**
	 * The durations a booking may have from a start hour: the multiples of the minimum duration up
	 * to the maximum one, as long as the booking ends by the closing hour. All values in minutes.
	 *
	 * @param horaInicio    the start hour
	 * @param duracaoMinima the minimum duration
	 * @param duracaoMaxima the maximum duration
	 * @param horaFinal     the closing hour
	 */
	public static List<Integer> calculaDuracoes(Integer horaInicio, Integer duracaoMinima, Integer duracaoMaxima,
			Integer horaFinal) {
		List<Integer> duracoes = new ArrayList<Integer>();
		if (duracaoMinima.intValue() <= 0)
			return duracoes;
		for (int duracao = duracaoMinima.intValue(); duracao <= duracaoMaxima.intValue()
				&& horaInicio.intValue() + duracao <= horaFinal.intValue(); duracao += duracaoMinima.intValue())
			duracoes.add(Integer.valueOf(duracao));
		return duracoes;
	}
}
