<%@ page contentType="text/plain;charset=UTF-8" %>${DIFResponseAttribute.context.stageResults.processed}
