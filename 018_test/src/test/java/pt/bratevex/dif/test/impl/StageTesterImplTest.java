package pt.bratevex.dif.test.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Runs the core tests' stage in this process, through the "http" channel with mocked servlet
 * objects.
 */
public class StageTesterImplTest {

	@Test
	public void aStageRunsStandAloneAndGivesItsView() throws Exception {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("name", "Ana");
		assertEquals("test/teststage.jsp", new StageTesterImpl().testStageStandAlone("TestStage", parameters).getTarget());
	}
}
