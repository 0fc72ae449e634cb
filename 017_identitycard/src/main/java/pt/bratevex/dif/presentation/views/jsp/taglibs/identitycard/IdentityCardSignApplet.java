/*
 * A JSP tag that, when its end tag runs, adds the page script needed to open an Ext
 * 'dif.ui.IdentityCardApplet' window with download and upload URLs built from the tag's
 * attributes. It first makes sure the DIF session holds a MaxDocumentSize value and sets
 * INVALID_BROWSER_ACCEPTED. It then generates an on-load function, showIdentityCard, plus a
 * head-scoped global to hold the window, and registers the Ext base, deployJava and identity card
 * scripts. The container sets the attributes through the setters before doEndTag runs, and the
 * generated JavaScript embeds their values directly inside quoted string literals.
 */
package pt.bratevex.dif.presentation.views.jsp.taglibs.identitycard;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;

import pt.bratevex.dif.presentation.config.PresentationConfiguration;
import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.objects.contributions.AbstractWebUIJavascriptExtImpl;
import pt.bratevex.dif.presentation.views.jsp.objects.contributions.ExtDependencyLibs;
import pt.bratevex.dif.presentation.views.jsp.objects.contributions.JavaScriptDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.objects.contributions.ScriptletScope;
import pt.bratevex.dif.presentation.views.jsp.taglibs.AbstractDIFTag;
import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.startup.DIFStartupConfiguration;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.utils.common.StringUtils;

public class IdentityCardSignApplet extends AbstractDIFTag
{

    private static final long serialVersionUID = 1L;

    /**
     * id for document to download
     */
    private String downloadDocumentId;

    /**
     * event name to download document
     */
    private String downloadEvent;
    /**
     * extar parameters
     */
    private String extraParams;

    /**
     * Function name to be called after invoking form submit to upload of signed document.
     */
    private String failureCallBackFunc;

    /**
     * stage name
     */
    private String stage;

    /**
     * Function name to be called after invoking form submit to upload of signed document.
     */
    private String succesCallBackFunc;

    /**
     * window title
     */
    private String title;

    /**
     * document parameter name
     */
    private String uploadDocumentParam;

    /**
     * event name to upload the signed document
     */
    private String uploadEvent;



    /**
     * @return the serialversionuid
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    /**
     * Collects every contribution in a local list and passes it to getContributions() in one call
     * at the end. If any step throws, nothing is added and the error is rethrown as a
     * JspException.
     */
    @Override
    public int doEndTag() throws JspException
    {
        List<IDocumentContribution> webUIContributionList = new ArrayList<IDocumentContribution>();
        try
        {
            // get Max document Size
            Integer maxDocumentSize = (Integer) getDIFSession().getAttribute("MaxDocumentSize");
            // A value already in the session takes precedence, and the configured default is used
            // only when none is present. The value is written back either way, so the session
            // always holds it after this tag runs.
            if (maxDocumentSize == null)
            {
                // Get default from presentation config
                maxDocumentSize = PresentationConfiguration.getInstance().getMaxDocumentSize();
            }
            // and add it as session attribute
            getDIFSession().addAttribute("MaxDocumentSize", maxDocumentSize);
            getDIFSession().addAttribute("INVALID_BROWSER_ACCEPTED", true);
            // Upload document parameter name
            String docParamName = getUploadDocumentParam();
            // Falls back to "docEntry" as the form field name for the uploaded document when no
            // upload parameter name was given.
            if (StringUtils.isEmpty(getUploadDocumentParam()))
            {
                docParamName = "docEntry";
            }
            // Extra params.
            StringBuffer extraParams = new StringBuffer();
            // Builds a query string for the upload. For example, stage "s1", uploadEvent "up" and
            // extraParams "a=1" give "_formsubmitstage=s1&_formsubmitname=up&a=1". String
            // concatenation turns a null stage or event into the text "null".
            extraParams.append("_formsubmitstage=" + getStage());
            extraParams.append("&");
            extraParams.append("_formsubmitname=" + getUploadEvent());
            if (StringUtils.isNotBlank(getExtraParams()))
            {
                extraParams.append("&");
                extraParams.append(getExtraParams());
            }
            String downloadURL;
            // A document id takes precedence over the download event. When neither is set, the
            // event branch runs and produces "_event=null".
            if (getDownloadDocumentId() != null)
            {
                // Document id
                downloadURL = HttpUtils.getBaseURL() + TagLibUtils.getStageLink(getStage(), "doc", "docID=" + getDownloadDocumentId());
            }
            else
            {
                // Event
                downloadURL = HttpUtils.getBaseURL() + TagLibUtils.getStageLink(getStage(), "doc", "_event=" + getDownloadEvent());
            }
            // Upload URL.
            String uploadURL = HttpUtils.getBaseURL() + TagLibUtils.getStageLink(getStage());
            // Declared in head scope so the on-load function assigns to a page-level variable,
            // which keeps the window reachable after showIdentityCard returns.
            webUIContributionList.add(new JavaScriptDocumentContribution(ScriptletScope.HEAD, " var extvar_identityCardApplet;\n"));
            // Function
            StringBuffer scriptCode = new StringBuffer();
            // Assigned without var, so showIdentityCard becomes a global that page code can call.
            // Each call creates a new window, overwrites extvar_identityCardApplet and passes
            // params on to show.
            scriptCode.append(" showIdentityCard = function(params){\n");
            scriptCode.append("     extvar_identityCardApplet = Ext.create('dif.ui.IdentityCardApplet',{\n");
            scriptCode.append("     title: '" + getTitle() + "',\n");
            // The applet receives the servlet session id and the startup log level alongside the
            // two URLs.
            scriptCode.append("     sessionId: '" + pageContext.getSession().getId() + "',\n");
            scriptCode.append("     logLevel:'" + DIFStartupConfiguration.getLogLevel() + "',\n");
            scriptCode.append("     downloadURL: '" + downloadURL + "',\n");
            scriptCode.append("     uploadURL: '" + uploadURL + "',\n");
            scriptCode.append("     formDocumentParam: '" + docParamName + "',\n");
            // Each callback is emitted only when non-blank, and as a double-quoted string. The
            // script therefore receives the function's name, not a function reference.
            if (StringUtils.isNotBlank(getSuccesCallBackFunc()))
            {
                scriptCode.append("     succesCallBackFunc:\"" + getSuccesCallBackFunc() + "\",\n");
            }
            if (StringUtils.isNotBlank(getFailureCallBackFunc()))
            {
                scriptCode.append("     failureCallBackFunc:\"" + getFailureCallBackFunc() + "\",\n");
            }
            // extraParams is the last property of the config object, so it has no trailing comma.
            scriptCode.append("     extraParams:'" + extraParams + "'\n");
            scriptCode.append("});\n");
            scriptCode.append(" extvar_identityCardApplet.show(params);\n");
            scriptCode.append("}\n");
            // A named contribution in ON_LOAD scope, so the function definition runs when the page
            // loads, not where the tag appears.
            JavaScriptDocumentContribution jsDocContribution = new JavaScriptDocumentContribution("callIdentityCardApplet");
            jsDocContribution.setScope(ScriptletScope.ON_LOAD);
            jsDocContribution.addJavaScriptSnippet(scriptCode.toString());
            webUIContributionList.add(jsDocContribution);
            // The generated code calls Ext.create, so the Ext base libraries for the page's mode
            // descriptor are requested from the current web UI API implementation.
            AbstractWebUIJavascriptExtImpl extGen = (AbstractWebUIJavascriptExtImpl) this.getWebUIJavascriptAPI().getAPIImpl();
            webUIContributionList.addAll(extGen.getExtLib(ExtDependencyLibs.ExtBaseScript, this.getWebUIModeDescriptor()));
            // Both script URLs carry the HttpUtils version as a query parameter. deployJava is
            // loaded from its public address, while identityCard.js uses a relative path.
            webUIContributionList.add(new JavaScriptDocumentContribution("deployJava", "http://www.java.com/js/deployJava.js?v="
                    + HttpUtils.getVersion()));
            webUIContributionList.add(new JavaScriptDocumentContribution("identityCardAppletJS", "js/identityCard.js?v="
                    + HttpUtils.getVersion()));
            // The Portuguese locale script is added only when the language equals "pt", ignoring
            // case. Its contribution id is built from the language, for example
            // "identityCardAppletJSLocalept".
            if ("pt".equalsIgnoreCase(this.getLanguage()))
            {
                webUIContributionList.add(new JavaScriptDocumentContribution("identityCardAppletJSLocale"+this.getLanguage(),
                        "js/identityCard-pt_PT.js?v=" + HttpUtils.getVersion()));
            }
            getContributions().addContributions(webUIContributionList);
        }
        catch (Exception e)
        {
            throw new JspException("Could not write to the page!", e);
        }
        // Reached only after all contributions were registered without an exception.
        return super.doEndTag();
    }

    public String getDownloadDocumentId()
    {
        return this.downloadDocumentId;
    }

    /**
     * @return the downloadEvent
     */
    public String getDownloadEvent()
    {
        return this.downloadEvent;
    }

    /**
     * @return the extraParams
     */
    public String getExtraParams()
    {
        return this.extraParams;
    }

    /**
     * @return the failureCallBackFunc
     */
    public String getFailureCallBackFunc()
    {
        return this.failureCallBackFunc;
    }

    /**
     * @return the stage
     */
    public String getStage()
    {
        return this.stage;
    }

    /**
     * @return the succesCallBackFunc
     */
    public String getSuccesCallBackFunc()
    {
        return this.succesCallBackFunc;
    }

    /**
     * @return the title
     */
    public String getTitle()
    {
        return this.title;
    }

    /**
     * @return the uploadDocumentParam
     */
    public String getUploadDocumentParam()
    {
        return this.uploadDocumentParam;
    }

    /**
     * @return the uploadEvent
     */
    public String getUploadEvent()
    {
        return this.uploadEvent;
    }

    /**
     * @param downloadDocumentId the downloadDocumentId to set
     */
    public void setDownloadDocumentId(String downloadDocumentId)
    {
        this.downloadDocumentId = downloadDocumentId;
    }

    /**
     * @param downloadEvent the downloadEvent to set
     */
    public void setDownloadEvent(String downloadEvent)
    {
        // Used only when downloadDocumentId is null, as the _event parameter of the "doc" stage
        // link.
        this.downloadEvent = downloadEvent;
    }

    /**
     * @param extraParams the extraParams to set
     */
    public void setExtraParams(String extraParams)
    {
        this.extraParams = extraParams;
    }

    /**
     * @param failureCallBackFunc the failureCallBackFunc to set
     */
    public void setFailureCallBackFunc(String failureCallBackFunc)
    {
        this.failureCallBackFunc = failureCallBackFunc;
    }

    /**
     * @param stage the stage to set
     */
    public void setStage(String stage)
    {
        // The same stage builds the download link, the upload link and the _formsubmitstage
        // parameter.
        this.stage = stage;
    }

    /**
     * @param succesCallBackFunc the succesCallBackFunc to set
     */
    public void setSuccesCallBackFunc(String succesCallBackFunc)
    {
        // Optional. When blank, the succesCallBackFunc property is left out of the generated
        // config.
        this.succesCallBackFunc = succesCallBackFunc;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @param uploadDocumentParam the uploadDocumentParam to set
     */
    public void setUploadDocumentParam(String uploadDocumentParam)
    {
        // When empty, doEndTag uses "docEntry" instead.
        this.uploadDocumentParam = uploadDocumentParam;
    }

    /**
     * @param uploadEvent the uploadEvent to set
     */
    public void setUploadEvent(String uploadEvent)
    {
        // Sent to the upload URL as the _formsubmitname parameter.
        this.uploadEvent = uploadEvent;
    }

}
