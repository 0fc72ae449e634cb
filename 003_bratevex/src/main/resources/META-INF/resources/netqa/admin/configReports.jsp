<%@ include file="/netqa/header.jspf" %>
<h3><%= esc(messages.get("categorias")) %></h3>
<div id="categories"></div>
<form id="categoriesForm" class="netqa">
	<h4><%= esc(messages.get("novaCategoria")) %></h4>
	<input type="hidden" name="id">
	<p><label><%= esc(messages.get("description")) %></label> <input name="description" size="60"></p>
	<p><input type="submit" value="<%= esc(messages.get("guardar")) %>"></p>
</form>
<h3><%= esc(messages.get("relatorios")) %></h3>
<div id="reports"></div>
<form id="edit" class="netqa">
	<h4><%= esc(messages.get("novoRelatorio")) %></h4>
	<input type="hidden" name="id">
	<p><label><%= esc(messages.get("titleCol")) %></label> <input name="title" size="60" maxlength="200"></p>
	<p><label><%= esc(messages.get("description")) %></label> <input name="description" size="60"></p>
	<p><label><%= esc(messages.get("categoria")) %></label> <select name="reportCategory.id" id="categoryCombo"></select></p>
	<p><label><%= esc(messages.get("visible")) %></label> <select name="visible"><option value="true"><%= esc(messages.get("sim")) %></option><option value="false"><%= esc(messages.get("nao")) %></option></select></p>
	<p><label><%= esc(messages.get("modelo")) %></label> <select name="jasperReportId" id="templateCombo"><option value=""></option></select></p>
	<p><label><%= esc(messages.get("grupos")) %></label> <select name="restrictAccessToGroups" id="groupsCombo" multiple size="4"></select></p>
	<p><input type="submit" value="<%= esc(messages.get("guardar")) %>"></p>
</form>
<form id="upload" class="netqa" style="display: none" enctype="multipart/form-data">
	<h4><%= esc(messages.get("upload")) %></h4>
	<input type="hidden" name="documentReportId">
	<p><label><%= esc(messages.get("documento")) %></label> <input type="file" name="document"></p>
	<p><input type="submit" value="<%= esc(messages.get("carregar")) %>"></p>
</form>
<script>
NetQA.combo(document.getElementById('categoryCombo'), 'ConfigReports', 'categories');
NetQA.combo(document.getElementById('templateCombo'), 'ConfigReports', 'reporttemplates');
NetQA.combo(document.getElementById('groupsCombo'), 'ConfigReports', 'usergroups');
// The stage's parameters of the form "edit" go too: titleCol and categorytId.
var reports = new NetQA.Grid('reports', {stage: 'ConfigReports', event: 'reports', form: 'edit',
	formParams: function(params) { return {titleCol: params.title, categorytId: params['reportCategory.id']}; },
	columns: [{id: 'reportCategory.description', title: '<%= esc(messages.get("categoria")) %>'}, {id: 'title', title: '<%= esc(messages.get("titleCol")) %>'},
		{id: 'description', title: '<%= esc(messages.get("description")) %>'}, {id: 'visible', title: '<%= esc(messages.get("visible")) %>'},
		{id: 'restrictAccessToGroups', title: '<%= esc(messages.get("grupos")) %>'}, {id: 'actions', title: '', html: true, sortable: false}]});
var categories = new NetQA.Grid('categories', {stage: 'ConfigReports', event: 'categoriesForEdit', form: 'categoriesForm',
	columns: [{id: 'description', title: '<%= esc(messages.get("description")) %>'}]});
var categoriesForm = document.getElementById('categoriesForm');
var saveCategory = categoriesForm.onsubmit;
categoriesForm.onsubmit = function() {
	var result = saveCategory.call(this);
	setTimeout(function() {
		var combo = document.getElementById('categoryCombo');
		combo.innerHTML = '';
		NetQA.combo(combo, 'ConfigReports', 'categories');
	}, 500);
	return result;
};
function uploadReport(id) {
	var upload = document.getElementById('upload');
	upload.elements.documentReportId.value = id;
	upload.style.display = 'block';
}
function generateReport(id) {
	NetQA.request('ConfigReports', {_event: 'generateReport', id: id}, function(answer) { NetQA.showAnswer(answer); });
}
document.getElementById('upload').onsubmit = function() {
	var upload = this;
	NetQA.request('ConfigReports', {_formsubmitname: 'upload'}, function(answer) {
		NetQA.showAnswer(answer);
		upload.style.display = 'none';
		reports.reload();
	}, new FormData(upload));
	return false;
};
</script>
<%@ include file="/netqa/footer.jspf" %>
