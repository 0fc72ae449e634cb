<%@ page contentType="text/html;charset=UTF-8" %><html><body><p id="greeting">${DIFResponseAttribute.context.stageResults.greeting}</p></body></html>
