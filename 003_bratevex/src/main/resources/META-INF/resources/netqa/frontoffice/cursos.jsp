<%@ include file="/netqa/header.jspf" %>
<form class="netqa" onsubmit="grid.start = 0; grid.reload(); return false;">
	<input id="cursoFilter" placeholder="<%= esc(messages.get("filtro")) %>"> <input type="submit" value="<%= esc(messages.get("procurar")) %>">
</form>
<div id="cursos"></div>
<script>
var grid = new NetQA.Grid('cursos', {stage: 'CursosStage', event: 'cursos',
	params: function() { return {cursoFilter: document.getElementById('cursoFilter').value}; },
	columns: [{id: 'codeCurso', title: '<%= esc(messages.get("codeCurso")) %>'}, {id: 'nameCurso', title: '<%= esc(messages.get("nameCurso")) %>'},
		{id: 'content', title: '<%= esc(messages.get("content")) %>', html: true}]});
</script>
<%@ include file="/netqa/footer.jspf" %>
