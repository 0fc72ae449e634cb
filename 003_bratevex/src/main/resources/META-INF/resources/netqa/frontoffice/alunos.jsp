<%@ include file="/netqa/header.jspf" %>
<form class="netqa" onsubmit="grid.start = 0; grid.reload(); return false;">
	<input id="alunoFilter" placeholder="<%= esc(messages.get("filtro")) %>"> <input type="submit" value="<%= esc(messages.get("procurar")) %>">
	<input type="button" value="<%= esc(messages.get("exportar")) %>" onclick="NetQA.exportCSV(grid, 'alunos.csv');">
</form>
<div id="alunos"></div>
<script>
var grid = new NetQA.Grid('alunos', {stage: 'AlunosStage', event: 'alunos',
	params: function() { return {alunoFilter: document.getElementById('alunoFilter').value}; },
	columns: [{id: 'content', title: '<%= esc(messages.get("content")) %>', html: true},
		{id: 'cursoCalc', title: '<%= esc(messages.get("cursoCalc")) %>', html: true}]});
</script>
<%@ include file="/netqa/footer.jspf" %>
