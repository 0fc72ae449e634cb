package pt.bratevex.dif.presentation.views.jsp.taglibs;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.TryCatchFinally;

import pt.bratevex.dif.controller.http.ChALHTTPImpl;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.views.jsp.objects.WebUIJavascriptAPI;
import pt.bratevex.dif.presentation.views.jsp.objects.WebUIModeDescriptor;
import pt.bratevex.dif.presentation.views.jsp.objects.contributions.DocumentContributions;
import pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces.IDIF2TagExecutionContext;
import pt.bratevex.dif.utils.http.HttpUtils;

/**
 * Base of the framework's JSP tags. It gives them the request's DIF context (the answer in the
 * request attribute "DIFResponseAttribute"; without one, the session of the HTTP session), the page's
 * contributions, and writes the contributions not yet written at the tag's end. While the tag runs,
 * its request is the one {@link HttpUtils} serves.
 */
public abstract class AbstractDIFTag extends TagSupport implements IDIF2TagExecutionContext, TryCatchFinally {

	private static final long serialVersionUID = 1L;

	/** The request attribute that keeps the page's contributions. */
	public static final String CONTRIBUTIONS_ATTRIBUTE = "DIFDocumentContributions";

	private static final WebUIJavascriptAPI webUIJavascriptAPI = new WebUIJavascriptAPI();

	/** The request that the running tags of this thread serve. */
	private static final ThreadLocal<HttpServletRequest> currentRequest = new ThreadLocal<HttpServletRequest>();

	/** The request that was current before this tag ran. */
	private transient HttpServletRequest previousRequest;

	@Override
	public void setPageContext(PageContext pageContext) {
		super.setPageContext(pageContext);
		this.previousRequest = currentRequest.get();
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		currentRequest.set(request);
		HttpUtils.setCurrentRequest(request);
	}

	private IDIFContext getDIFContext() {
		Object response = this.pageContext.getRequest().getAttribute(ChALHTTPImpl.DIF_RESPONSE_ATTRIBUTE);
		return response instanceof IDIFResponse ? ((IDIFResponse) response).getContext() : null;
	}

	public IDIFSession getDIFSession() {
		IDIFContext context = getDIFContext();
		if (context != null)
			return context.getSession();
		return DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class).getSession(
				this.pageContext.getSession().getId());
	}

	/**
	 * @return the request's language, as the HTTP channel takes it
	 */
	public String getLanguage() {
		IDIFContext context = getDIFContext();
		if (context != null)
			return context.getLanguage();
		return ChALHTTPImpl.getLanguage(this.pageContext.getRequest().getLocale());
	}

	public String getStageID() {
		IDIFContext context = getDIFContext();
		return context != null ? context.getRequest().getStage() : this.pageContext.getRequest().getParameter(
				ChALHTTPImpl.STAGE_PARAMETER);
	}

	/**
	 * @return the contributions of the page
	 */
	public DocumentContributions getContributions() {
		DocumentContributions contributions = (DocumentContributions) this.pageContext.getRequest().getAttribute(
				CONTRIBUTIONS_ATTRIBUTE);
		if (contributions == null) {
			contributions = new DocumentContributions();
			this.pageContext.getRequest().setAttribute(CONTRIBUTIONS_ATTRIBUTE, contributions);
		}
		return contributions;
	}

	public WebUIJavascriptAPI getWebUIJavascriptAPI() {
		return webUIJavascriptAPI;
	}

	public WebUIModeDescriptor getWebUIModeDescriptor() {
		return new WebUIModeDescriptor("true".equalsIgnoreCase(this.pageContext.getRequest().getParameter("component_mode")));
	}

	/**
	 * Writes the page's contributions not yet written.
	 */
	@Override
	public int doEndTag() throws JspException {
		try {
			getContributions().write(this.pageContext.getOut());
		} catch (IOException e) {
			throw new JspException("The page's scripts could not be written", e);
		}
		return EVAL_PAGE;
	}

	public void doCatch(Throwable t) throws Throwable {
		throw t;
	}

	public void doFinally() {
		currentRequest.set(this.previousRequest);
		HttpUtils.setCurrentRequest(this.previousRequest);
		this.previousRequest = null;
	}
}
