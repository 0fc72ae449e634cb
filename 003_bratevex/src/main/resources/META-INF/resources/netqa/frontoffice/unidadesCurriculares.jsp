<%@ include file="/netqa/header.jspf" %>
<form class="netqa" onsubmit="grid.start = 0; grid.reload(); return false;">
	<input id="discipFilter" placeholder="<%= esc(messages.get("filtro")) %>"> <input type="submit" value="<%= esc(messages.get("procurar")) %>">
</form>
<div id="ucs"></div>
<script>
var grid = new NetQA.Grid('ucs', {stage: 'UnidadesCurricularesStage', event: 'ucs',
	params: function() { return {discipFilter: document.getElementById('discipFilter').value}; },
	columns: [{id: 'codeDiscip', title: '<%= esc(messages.get("codeDiscip")) %>'}, {id: 'descDiscip', title: '<%= esc(messages.get("descDiscip")) %>'},
		{id: 'content', title: '<%= esc(messages.get("content")) %>', html: true}]});
</script>
<%@ include file="/netqa/footer.jspf" %>
