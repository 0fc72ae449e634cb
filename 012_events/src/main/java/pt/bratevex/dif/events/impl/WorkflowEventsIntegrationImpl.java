/*
 * Declares an IWorkflowEventsIntegration implementation that adds no members of its own.
 */
package pt.bratevex.dif.events.impl;

import pt.bratevex.dif.workflow.IWorkflowEventsIntegration;

public class WorkflowEventsIntegrationImpl implements IWorkflowEventsIntegration {
}
