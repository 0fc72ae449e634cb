<%@ page contentType="text/html;charset=UTF-8" import="java.util.Map,pt.bratevex.dif.controller.objects.DIFResponse,pt.bratevex.dif.controller.objects.ResultMessage,pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.SignPDF,pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans.Option,pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils" %><%!
	private static String html(Object value) {
		return TagLibUtils.escape(value);
	}
%><%
	DIFResponse difResponse = (DIFResponse) request.getAttribute("DIFResponseAttribute");
	SignPDF stage = (SignPDF) difResponse.getStageInstance();
	Map<String, Object> results = difResponse.getContext().getStageResults();
	Object docId = results.get("docId");
%><html>
<head><title>Sign PDF</title></head>
<body>
<h1>Sign PDF</h1>
<% for (ResultMessage message : difResponse.getContext().getResultMessages()) { %>
<p class="message <%= html(message.getType()) %>"><b><%= html(message.getTitle()) %></b> <%= html(message.getDescription()) %></p>
<% } %>
<% if (Boolean.TRUE.equals(results.get("hasAccess"))) { %>
<p><a id="document" href="doc?docID=<%= html(docId) %>">The document to sign (PDF)</a></p>

<form id="chooseSignatureForm" method="post" action="listener" onsubmit="return send(this, showSignature)">
<input type="hidden" name="stage" value="SignPDF" />
<input type="hidden" name="_formsubmitname" value="chooseSignatureForm" />
<input type="hidden" name="docId" value="<%= html(docId) %>" />
<p><label>Signature <select name="signatureType">
<% for (Option<String> option : stage.getSignatureTypes()) { %>
<option value="<%= html(option.getKey()) %>"><%= html(option.getValue()) %></option>
<% } %>
</select></label> <input type="submit" value="Choose" /></p>
</form>

<div id="externalSignature" style="display: none">
<p>Download the document, sign it and send the signed PDF.</p>
<form id="externalSignatureForm" method="post" action="listener" enctype="multipart/form-data" onsubmit="return send(this, signed)">
<input type="hidden" name="stage" value="SignPDF" />
<input type="hidden" name="_formsubmitname" value="externalSignatureForm" />
<input type="hidden" name="docId" value="<%= html(docId) %>" />
<p><label>Signed document <input type="file" name="externalSignatureDoc" accept="application/pdf" /></label>
<input type="submit" value="Send" /></p>
</form>
</div>

<% if (Boolean.TRUE.equals(results.get("cmdRegistered"))) { %>
<div id="cmdSignature" style="display: none">
<form id="cmdSignatureDetailsForm" method="post" action="listener" onsubmit="return send(this)">
<input type="hidden" name="stage" value="SignPDF" />
<input type="hidden" name="_formsubmitname" value="cmdSignatureDetailsForm" />
<input type="hidden" name="docId" value="<%= html(docId) %>" />
<p><label><input type="checkbox" name="signatureVisible" value="true" /> Visible signature</label>
<label>Page <input type="text" name="signaturePage" size="4" value="1" /></label>
<label>Position <select name="signaturePosition">
<% for (Option<String> option : stage.getSignaturePositions()) { %>
<option value="<%= html(option.getKey()) %>"><%= html(option.getValue()) %></option>
<% } %>
</select></label></p>
<p><label>Reason <input type="text" name="signatureReason" /></label>
<label>Location <input type="text" name="signatureLocation" /></label>
<label>Contact <input type="text" name="signatureContact" /></label>
<input type="submit" value="Save" /></p>
</form>
<form id="cmdSignatureAuthenticationForm" method="post" action="listener" onsubmit="return sendEncrypted(this, {cmdId: 'cmdIdEncoded', cmdPin: 'cmdPINEncoded'})">
<input type="hidden" name="stage" value="SignPDF" />
<input type="hidden" name="_formsubmitname" value="cmdSignatureAuthenticationForm" />
<input type="hidden" name="docId" value="<%= html(docId) %>" />
<input type="hidden" name="cmdIdEncoded" />
<input type="hidden" name="cmdPINEncoded" />
<p><label>Mobile number <input type="text" id="cmdId" /></label>
<label>PIN <input type="password" id="cmdPin" /></label>
<input type="submit" value="Send the code" /></p>
</form>
<form id="cmdSignatureConfirmationForm" method="post" action="listener" onsubmit="return sendEncrypted(this, {otp: 'otpEncoded'}, signed)">
<input type="hidden" name="stage" value="SignPDF" />
<input type="hidden" name="_formsubmitname" value="cmdSignatureConfirmationForm" />
<input type="hidden" name="docId" value="<%= html(docId) %>" />
<input type="hidden" name="otpEncoded" />
<p><label>Code received <input type="text" id="otp" /></label> <input type="submit" value="Sign" /></p>
</form>
</div>
<% } %>

<p id="answer"></p>
<p id="signedDocument" style="display: none"><a href="doc?stage=SignPDF&amp;_event=signedPDFDocument&amp;originalDocID=<%= html(docId) %>">The signed document (PDF)</a></p>

<script>
var cmdPublicKey = "<%= html(results.get("cmdPublicKey")) %>";
var succesCallBackFunc = "<%= html(results.get("succesCallBackFunc")) %>";

// posts the form and shows the answer's message; done runs on success
function send(form, done) {
	fetch(form.action, {method: "POST", body: new FormData(form)}).then(function (r) { return r.json(); }).then(function (answer) {
		document.getElementById("answer").textContent = answer.message || (answer.success ? "" : "The operation failed.");
		if (answer.success && done)
			done(form);
	});
	return false;
}

function showSignature(form) {
	var chosen = form.signatureType.value;
	["externalSignature", "cmdSignature"].forEach(function (id) {
		var section = document.getElementById(id);
		if (section)
			section.style.display = id == chosen ? "block" : "none";
	});
}

function signed() {
	document.getElementById("signedDocument").style.display = "block";
	if (succesCallBackFunc && window.parent && typeof window.parent[succesCallBackFunc] == "function")
		window.parent[succesCallBackFunc]();
}

// the fields' values go encrypted with the SCMD service's public key (RSA, PKCS#1 v1.5, base 64)
function sendEncrypted(form, fields, done) {
	for (var id in fields)
		form.elements[fields[id]].value = encrypt(document.getElementById(id).value);
	return send(form, done);
}

function encrypt(text) {
	var key = Uint8Array.from(atob(cmdPublicKey), function (c) { return c.charCodeAt(0); });
	// DER: SubjectPublicKeyInfo { algorithm, BIT STRING { RSAPublicKey { modulus, exponent } } }
	function read(at) {
		var length = key[at + 1], start = at + 2;
		if (length & 0x80) {
			var count = length & 0x7f;
			for (length = 0; count > 0; count--)
				length = length * 256 + key[start++];
		}
		return {start: start, end: start + length};
	}
	function number(part) {
		var hex = "0x0";
		for (var i = part.start; i < part.end; i++)
			hex += (key[i] < 16 ? "0" : "") + key[i].toString(16);
		return BigInt(hex);
	}
	var info = read(0), algorithm = read(info.start), bits = read(algorithm.end);
	var rsa = read(bits.start + 1), modulus = read(rsa.start), exponent = read(modulus.end);
	var n = number(modulus), e = number(exponent);
	var size = n.toString(16).length + 1 >> 1, message = new TextEncoder().encode(text);
	// 00 02 <random non-zero bytes> 00 <message>
	var block = new Uint8Array(size), padding = crypto.getRandomValues(new Uint8Array(size - message.length - 3));
	block[1] = 2;
	for (var i = 0; i < padding.length; i++)
		block[2 + i] = padding[i] || 1;
	block.set(message, size - message.length);
	var m = BigInt("0x" + Array.from(block, function (b) { return (b < 16 ? "0" : "") + b.toString(16); }).join(""));
	var c = 1n;
	for (; e > 0n; e >>= 1n, m = m * m % n)
		if (e & 1n)
			c = c * m % n;
	var hex = c.toString(16).padStart(size * 2, "0"), out = "";
	for (var i = 0; i < hex.length; i += 2)
		out += String.fromCharCode(parseInt(hex.substr(i, 2), 16));
	return btoa(out);
}
</script>
<% } %>
</body>
</html>
