package pt.bratevex.dif.elearning.moodle;

/**
 * The e-learning service with the Moodle 2.3 client.
 */
public class ELearningMoodle2_3Test extends AbstractELearningMoodleTest {

	protected String getPlatformVersion() {
		return "2.3";
	}
}
