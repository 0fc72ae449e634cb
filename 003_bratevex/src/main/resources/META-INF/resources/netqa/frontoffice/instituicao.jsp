<%@ include file="/netqa/header.jspf" %>
<%@ include file="/netqa/content.jspf" %>
<%@ include file="/netqa/footer.jspf" %>
