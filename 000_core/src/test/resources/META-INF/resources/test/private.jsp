<%@ page contentType="text/html;charset=UTF-8" %><html><body><p>Private page of ${DIFResponseAttribute.context.session.user.ID}</p></body></html>
