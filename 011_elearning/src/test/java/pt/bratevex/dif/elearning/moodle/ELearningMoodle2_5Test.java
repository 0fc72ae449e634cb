package pt.bratevex.dif.elearning.moodle;

/**
 * The e-learning service with the Moodle 2.5 client, which reads without parameters by GET.
 */
public class ELearningMoodle2_5Test extends AbstractELearningMoodleTest {

	protected String getPlatformVersion() {
		return "2.5";
	}
}
