<%@ include file="/netqa/header.jspf" %>
<%@ page import="pt.bratevex.netqa.netQAConfigurations,pt.bratevex.netqa.entities.admin.ConfigNetQA,pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans.Option"%>
<%!
	/** A select of the options, the one of the value selected. */
	static String select(String name, List<Option<String>> options, Object value, boolean html) {
		StringBuilder select = new StringBuilder("<select name=\"" + name + "\">");
		for (Option<String> option : options)
			select.append("<option value=\"").append(esc(option.getKey())).append('"')
					.append(option.getKey().equals(String.valueOf(value)) ? " selected" : "").append('>')
					.append(html ? option.getValue().replaceAll("<[^>]*>", " ") : esc(option.getValue())).append("</option>");
		return select.append("</select>").toString();
	}

	static String input(String name, Object value) {
		return "<input name=\"" + name + "\" value=\"" + esc(value) + "\" size=\"40\">";
	}
%>
<%
	// The settings as they are stored (the stage's @Execute copies the same into its parameters).
	ConfigNetQA configStage = (ConfigNetQA) stage;
	netQAConfigurations c = netQAConfigurations.getInstance();
	boolean docentesAccess = Boolean.TRUE.equals(results.get("currentState"));
	String[][] indicators = {
		{"indicadorLinha1_left", c.getIndicadorLinha1_left(), c.getIndicadorLinha1_left_title()},
		{"indicadorLinha1_right", c.getIndicadorLinha1_right(), c.getIndicadorLinha1_right_title()},
		{"indicadorLinha2_left", c.getIndicadorLinha2_left(), c.getIndicadorLinha2_left_title()},
		{"indicadorLinha2_right", c.getIndicadorLinha2_right(), c.getIndicadorLinha2_right_title()},
		{"indicadorLinha3_left", c.getIndicadorLinha3_left(), c.getIndicadorLinha3_left_title()},
		{"indicadorLinha3_right", c.getIndicadorLinha3_right(), c.getIndicadorLinha3_right_title()}};
%>
<h3><%= esc(messages.get("acessoDocentes")) %></h3>
<p id="docentesAccess"><%= esc(messages.get(docentesAccess ? "acessoDocentesGranted" : "acessoDocentesRevoked")) %>
	<input type="button" value="<%= esc(messages.get(docentesAccess ? "desactivar" : "activar")) %>"
		onclick="NetQA.request('ConfigNetQA', {_event: 'changeAccess', grantAccessToDocentes: '<%= !docentesAccess %>'}, function(a) { location.reload(); });">
</p>
<form id="config" class="netqa">
	<p><label><%= esc(messages.get("mode")) %></label> <%= select("mode", configStage.getModeList(), c.getMode(), true) %></p>
	<p><label><%= esc(messages.get("mainNetQAPlusServerBaseURL")) %></label> <%= input("mainNetQAPlusServerBaseURL", c.getNetQAPlusMainServerBaseURL()) %></p>
	<p><label><%= esc(messages.get("forceProprietarySSOForNodes")) %></label> <%= select("forceProprietarySSOForNodes", configStage.getSimNaoList(), c.getForceProprietarySSOForNodes(), false) %></p>
	<p><label><%= esc(messages.get("filtrarListasPorRegenciaModo")) %></label> <%= select("filtrarListasPorRegenciaModo", configStage.getOptionsFiltrarListas(), c.getFiltrarListasPorRegenciaModo(), false) %></p>
	<p><label><%= esc(messages.get("multiInstituicoesAtivas")) %></label> <%= select("multiInstituicoesAtivas", configStage.getSimNaoList(), c.getMultiInstituicoesAtivas(), false) %></p>
	<p><label><%= esc(messages.get("calendarStartHour")) %></label> <%= input("calendarStartHour", c.getCalendarStartHour()) %></p>
	<p><label><%= esc(messages.get("calendarEndHour")) %></label> <%= input("calendarEndHour", c.getCalendarEndHour()) %></p>
	<h3><%= esc(messages.get("indicadores")) %></h3>
<% for (String[] indicator : indicators) { %>
	<p><label><%= esc(indicator[0]) %></label> <select name="<%= indicator[0] %>" data-value="<%= esc(indicator[1]) %>"><option value=""></option></select>
		<%= esc(messages.get("titulo")) %> <%= input(indicator[0] + "_title", indicator[2]) %></p>
<% } %>
	<p><input type="submit" value="<%= esc(messages.get("guardar")) %>"></p>
</form>
<h3 id="nodesTitle"><%= esc(messages.get("nos")) %></h3>
<div id="nodes"></div>
<form id="nodeDetailForm" class="netqa">
	<h4><%= esc(messages.get("novo")) %></h4>
	<input type="hidden" name="id">
	<p><label><%= esc(messages.get("name")) %></label> <input name="name" size="40"></p>
	<p><label><%= esc(messages.get("description")) %></label> <input name="description" size="40"></p>
	<p><label><%= esc(messages.get("keyword")) %></label> <input name="keyword" size="20"></p>
	<p><label><%= esc(messages.get("url")) %></label> <input name="url" size="40"></p>
	<p><label><%= esc(messages.get("position")) %></label> <input name="position" size="5"></p>
	<p><label><%= esc(messages.get("visible")) %></label> <%= select("visible", configStage.getSimNaoList(), "true", false) %></p>
	<p><label><%= esc(messages.get("active")) %></label> <%= select("active", configStage.getSimNaoList(), "true", false) %></p>
	<p><input type="submit" value="<%= esc(messages.get("guardar")) %>"></p>
</form>
<form id="upload" class="netqa" style="display: none" enctype="multipart/form-data">
	<h4><%= esc(messages.get("uploadLogo")) %></h4>
	<input type="hidden" name="nodeID">
	<p><label><%= esc(messages.get("logo")) %></label> <input type="file" name="image"></p>
	<p><input type="submit" value="<%= esc(messages.get("carregar")) %>"></p>
</form>
<script>
var config = document.getElementById('config');
Array.prototype.forEach.call(config.querySelectorAll('select[data-value]'), function(select) {
	NetQA.combo(select, 'ConfigNetQA', 'indicadores', select.getAttribute('data-value'));
});
config.onsubmit = function() {
	var params = NetQA.formParams(config);
	params._formsubmitname = 'config';
	NetQA.request('ConfigNetQA', params, function(answer) { NetQA.showAnswer(answer, '<%= esc(messages.get("guardado")) %>'); });
	return false;
};
function configNodes() {
	document.getElementById('nodesTitle').scrollIntoView();
}
function uploadLogo(id) {
	var upload = document.getElementById('upload');
	upload.elements.nodeID.value = id;
	upload.style.display = 'block';
}
document.getElementById('upload').onsubmit = function() {
	var upload = this;
	var data = new FormData(upload);
	NetQA.request('ConfigNetQA', {_formsubmitname: 'upload'}, function(answer) {
		NetQA.showAnswer(answer);
		upload.style.display = 'none';
		nodes.reload();
	}, data);
	return false;
};
var nodes = new NetQA.Grid('nodes', {stage: 'ConfigNetQA', event: 'nodes', form: 'nodeDetailForm',
	columns: [{id: 'desc', title: '<%= esc(messages.get("name")) %>', html: true}, {id: 'keyword', title: '<%= esc(messages.get("keyword")) %>'},
		{id: 'url', title: '<%= esc(messages.get("url")) %>'}, {id: 'position', title: '<%= esc(messages.get("position")) %>'},
		{id: 'visible', title: '<%= esc(messages.get("visible")) %>'}, {id: 'active', title: '<%= esc(messages.get("active")) %>'},
		{id: 'actions', title: '', html: true, sortable: false}]});
</script>
<%@ include file="/netqa/footer.jspf" %>
