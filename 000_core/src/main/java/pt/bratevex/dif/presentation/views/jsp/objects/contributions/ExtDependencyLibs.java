package pt.bratevex.dif.presentation.views.jsp.objects.contributions;

/**
 * The parts of the Ext JS library that a page may need.
 */
public enum ExtDependencyLibs {
	ExtBaseScript
}
