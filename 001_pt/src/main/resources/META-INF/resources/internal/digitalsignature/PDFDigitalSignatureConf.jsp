<%@ page contentType="text/html;charset=UTF-8" import="java.util.Map,pt.bratevex.dif.controller.objects.DIFResponse,pt.bratevex.dif.controller.objects.ResultMessage,pt.bratevex.dif.presentation.entities.system.digitalsignature.PDFDigitalSignatureConf,pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans.Option,pt.bratevex.dif.utils.pdf.DigitalCertificateConfiguration,pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils" %><%!
	private static String html(Object value) {
		return TagLibUtils.escape(value);
	}
%><%
	DIFResponse difResponse = (DIFResponse) request.getAttribute("DIFResponseAttribute");
	PDFDigitalSignatureConf stage = (PDFDigitalSignatureConf) difResponse.getStageInstance();
	DigitalCertificateConfiguration conf = DigitalCertificateConfiguration.getInstance();
%><html>
<head><title>PDF Digital Signature Configuration</title></head>
<body>
<h1>PDF Digital Signature Configuration</h1>
<% for (ResultMessage message : difResponse.getContext().getResultMessages()) { %>
<p class="message <%= html(message.getType()) %>"><b><%= html(message.getTitle()) %></b> <%= html(message.getDescription()).replace("&lt;br /&gt;", "<br />") %></p>
<% } %>
<% for (Map.Entry<String, String> error : difResponse.getParameterErrors().getErrors().entrySet()) { %>
<p class="message error"><b><%= html(error.getKey()) %></b> <%= html(error.getValue()) %></p>
<% } %>

<h2>Certificate</h2>
<table id="certificateData">
<% for (Map.Entry<String, String> data : stage.getCertificateData().entrySet()) { %>
<tr><th><%= html(data.getKey()) %></th><td><%= html(data.getValue()) %></td></tr>
<% } %>
</table>
<p><a id="pdfTest" href="doc?stage=PDFDigitalSignatureConf&amp;_event=pdfTest">Signed test document (PDF)</a></p>

<h2>Settings</h2>
<form method="post" action="listener">
<input type="hidden" name="stage" value="PDFDigitalSignatureConf" />
<input type="hidden" name="_formsubmitname" value="signatureform" />
<p><label>Certificate file <input type="text" name="certificatePath" size="80" value="<%= html(conf.getPath()) %>" /></label></p>
<p><label>Password <input type="password" name="password" value="<%= html(conf.getPassword()) %>" /></label>
<label>Confirmation <input type="password" name="confirmPassword" value="<%= html(conf.getPassword()) %>" /></label></p>
<p><label><input type="checkbox" name="showSignature" value="true" <%= Boolean.TRUE.equals(conf.getShowSignature()) ? "checked=\"checked\"" : "" %> /> Show the signature</label>
<label>Page <select name="page">
<% for (Option<String> option : stage.getPageOptions()) { %>
<option value="<%= html(option.getKey()) %>" <%= option.getKey().equals(conf.getPage()) ? "selected=\"selected\"" : "" %>><%= html(option.getValue()) %></option>
<% } %>
</select></label></p>
<p>Box: <label>lower left x <input type="text" name="lowerLeftX" size="6" value="<%= html(conf.getLowerLeftX()) %>" /></label>
<label>y <input type="text" name="lowerLeftY" size="6" value="<%= html(conf.getLowerLeftY()) %>" /></label>
<label>upper right x <input type="text" name="upperRightX" size="6" value="<%= html(conf.getUpperRightX()) %>" /></label>
<label>y <input type="text" name="upperRightY" size="6" value="<%= html(conf.getUpperRightY()) %>" /></label></p>
<p><label>Reason <input type="text" name="reason" value="<%= html(conf.getReason()) %>" /></label>
<label>Location <input type="text" name="location" value="<%= html(conf.getLocation()) %>" /></label>
<label>Contact <input type="text" name="contact" value="<%= html(conf.getContact()) %>" /></label></p>
<p><input type="submit" value="Save" /></p>
</form>
</body>
</html>
