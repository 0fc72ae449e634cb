package pt.bratevex.dif.controller.teststages;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.stage.View;

/**
 * A stage of the private service.
 */
@StageDefinition(name = "Private test stage", service = "PrivateTestService")
@View(target = "test/private.jsp")
public class PrivateTestStage {
}
