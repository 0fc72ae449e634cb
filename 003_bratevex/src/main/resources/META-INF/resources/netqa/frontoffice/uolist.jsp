<%@ include file="/netqa/header.jspf" %>
<%@ page import="pt.bratevex.netqa.entities.frontoffice.UOListStage,pt.bratevex.netqa.model.data.UONode"%>
<%@ include file="/netqa/content.jspf" %>
<%
	// The visible nodes, their logos authorized for the session by the stage.
	List<UONode> nodes = ((UOListStage) stage).getUOList();
%>
<% if (nodes.isEmpty()) { %>
<p><i><%= esc(messages.get("semUnidades")) %></i></p>
<% } %>
<ul id="uolist">
<% for (UONode node : nodes) { %>
	<li>
	<% if (node.getLogoDocumentId() != null) { %><img height="50" src="doc/<%= node.getLogoDocumentId() %>" alt=""><% } %>
		<a href="<%= esc(node.getUrl()) %>"><b><%= esc(node.getName()) %></b></a> <%= esc(node.getDescription()) %>
	</li>
<% } %>
</ul>
<%@ include file="/netqa/footer.jspf" %>
