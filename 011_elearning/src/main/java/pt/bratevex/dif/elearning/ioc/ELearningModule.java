/*
 * Registers the e-learning bindings with the IoC binder, each as a singleton: IELearning maps to
 * the Moodle implementation under the id "moodle", and IMoodleIntegrationServices gets two
 * implementations that are told apart only by the ids "2.3" and "2.5".
 */
package pt.bratevex.dif.elearning.ioc;

import pt.bratevex.dif.elearning.IELearning;
import pt.bratevex.dif.elearning.moodle.ELearningMoodleImpl;
import pt.bratevex.dif.elearning.moodle.integration.IMoodleIntegrationServices;
import pt.bratevex.dif.elearning.moodle.integration.MoodleIntegration2_3;
import pt.bratevex.dif.elearning.moodle.integration.MoodleIntegration2_5;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class ELearningModule implements IIoCModule {

	@Override
	public void configure(IoCBinder binder) {
        binder.bind(IELearning.class, ELearningMoodleImpl.class).withId("moodle").asSingleton();
        // These two ids equal the allowed platform version values listed in MoodleConfiguration.
        binder.bind(IMoodleIntegrationServices.class, MoodleIntegration2_3.class).withId("2.3").asSingleton();
        binder.bind(IMoodleIntegrationServices.class, MoodleIntegration2_5.class).withId("2.5").asSingleton();
	}

}
