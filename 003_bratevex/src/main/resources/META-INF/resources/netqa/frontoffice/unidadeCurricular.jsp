<%@ include file="/netqa/header.jspf" %>
<%@ page import="pt.bratevex.netqa.entities.frontoffice.UnidadeCurricularStage,pt.bratevex.alratro.model.data.cse.TableDiscip,pt.bratevex.alratro.model.data.fuc.Fuc,pt.bratevex.alratro.model.data.ruc.Ruc,pt.bratevex.alratro.presentation.utils.SideMenuOption"%>
<%
	// The unit, the side menu of the sections the user may view, and the unit's published FUC and RUC documents
	// (authorized for the session by the stage).
	UnidadeCurricularStage ucStage = (UnidadeCurricularStage) stage;
	TableDiscip discip = ucStage.getDiscip();
	List<Fuc> fucs = new ArrayList<Fuc>();
	if (results.get("singleFUC") != null)
		fucs.add((Fuc) results.get("singleFUC"));
	else if (results.get("listFUCs") != null)
		fucs.addAll((List<Fuc>) results.get("listFUCs"));
	List<Ruc> rucs = new ArrayList<Ruc>();
	if (results.get("singleRUC") != null)
		rucs.add((Ruc) results.get("singleRUC"));
	else if (results.get("listRUCs") != null)
		rucs.addAll((List<Ruc>) results.get("listRUCs"));
	List<String> sections = new ArrayList<String>();
%>
<div id="sideMenu">
<% for (SideMenuOption option : ucStage.getRightNavBarLinks()) { sections.add(option.getAnchor()); %>
	<p><a href="#<%= esc(option.getAnchor()) %>"><%= esc(option.getTitle()) %></a></p>
<% } %>
</div>
<h2 id="uc">[<%= esc(discip.getCodeDiscip()) %>] <%= esc(discip.getDescDiscip()) %></h2>
<% if (sections.contains("apresentacaoAnchor")) { %>
<h3 id="apresentacaoAnchor"><%= esc(messages.get("apresentacao")) %></h3>
<%@ include file="/netqa/content.jspf" %>
<% } %>
<% if (sections.contains("caracteristicasAnchor")) { %>
<h3 id="caracteristicasAnchor"><%= esc(messages.get("caracteristicas")) %></h3>
<div id="caracteristicas"></div>
<script>
new NetQA.Grid('caracteristicas', {stage: 'UnidadeCurricularStage', event: 'caracteristicasUC',
	params: function() { return {codeDiscip: '<%= esc(discip.getCodeDiscip()) %>'}; },
	columns: [{id: 'content', title: '<%= esc(messages.get("caracteristicas")) %>', html: true}]});
</script>
<% } %>
<% if (sections.contains("fucAnchor")) { %>
<h3 id="fucAnchor"><%= esc(messages.get("fuc")) %></h3>
<ul id="fucs">
<% for (Fuc fuc : fucs) { %>
	<li><a href="doc?docID=<%= fuc.getIdDocumento() %>"><%= esc(fuc.getCursos() == null ? discip.getDescDiscip() : fuc.getCursos().getNameCurso()) %></a></li>
<% } %>
</ul>
<% if (fucs.isEmpty()) { %><p><i><%= esc(messages.get("semDocumentos")) %></i></p><% } %>
<% } %>
<% if (sections.contains("horarioAnchor")) { %>
<h3 id="horarioAnchor"><%= esc(messages.get("horario")) %></h3>
<div id="horario"></div>
<script>
NetQA.calendar('horario', 'UnidadeCurricularStage', 'horarioUC', {codeDiscip: '<%= esc(discip.getCodeDiscip()) %>'});
</script>
<% } %>
<% if (sections.contains("rucAnchor")) { %>
<h3 id="rucAnchor"><%= esc(messages.get("ruc")) %></h3>
<ul id="rucs">
<% for (Ruc ruc : rucs) { %>
	<li><a href="doc?docID=<%= ruc.getIdDocumento() %>"><%= esc(ruc.getTablePeriodos() == null ? "" : ruc.getTablePeriodos().getDescPeriodo()) %>
		<%= esc(ruc.getCursos() == null ? "" : ruc.getCursos().getNameCurso()) %></a></li>
<% } %>
</ul>
<% if (rucs.isEmpty()) { %><p><i><%= esc(messages.get("semDocumentos")) %></i></p><% } %>
<% } %>
<%@ include file="/netqa/footer.jspf" %>
