<%@ include file="/netqa/header.jspf" %>
<%@ page import="pt.bratevex.netqa.entities.admin.ConfigIntegracoes,pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans.Option"%>
<div id="integrations"></div>
<form id="edit" class="netqa">
	<h3><%= esc(messages.get("novo")) %></h3>
	<input type="hidden" name="id">
	<p><label><%= esc(messages.get("title.col")) %></label> <input name="title" size="60" maxlength="200"></p>
	<p><label><%= esc(messages.get("description")) %></label> <input name="description" size="60"></p>
	<p><label><%= esc(messages.get("url")) %></label> <input name="url" size="60"></p>
	<p><label><%= esc(messages.get("active")) %></label> <select name="active">
<% for (Option<String> option : ((ConfigIntegracoes) stage).getSimNao()) { %>
		<option value="<%= "1".equals(option.getKey()) %>"><%= esc(option.getValue()) %></option>
<% } %>
	</select></p>
	<p><label><%= esc(messages.get("orderNumber")) %></label> <input name="orderNumber" size="5"></p>
	<p><input type="submit" value="<%= esc(messages.get("guardar")) %>"></p>
</form>
<script>
// The form's title goes as the stage's parameter titleCol (of the form "edit") too.
var grid = new NetQA.Grid('integrations', {stage: 'ConfigIntegracoes', event: 'integrations', form: 'edit',
	formParams: function(params) { return {titleCol: params.title}; },
	columns: [{id: 'orderNumber', title: '<%= esc(messages.get("orderNumber")) %>'}, {id: 'title', title: '<%= esc(messages.get("title.col")) %>'},
		{id: 'description', title: '<%= esc(messages.get("description")) %>'}, {id: 'url', title: '<%= esc(messages.get("url")) %>'},
		{id: 'active', title: '<%= esc(messages.get("active")) %>'}]});
</script>
<%@ include file="/netqa/footer.jspf" %>
