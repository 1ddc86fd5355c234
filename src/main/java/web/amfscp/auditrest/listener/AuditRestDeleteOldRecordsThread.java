/*
 * Runnable that triggers one pass of audit record housekeeping, logging when the pass starts and
 * ends.
 */
package web.amfscp.auditrest.listener;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;

import web.amfscp.auditrest.util.AuditRestUtil;

public class AuditRestDeleteOldRecordsThread implements Runnable {
	
	private Log log = LogFactoryUtil.getLog(getClass());

	@Override
	public void run() {
		log.info("AuditRestDeleteOldRecordsThread - start");
		// Exceptions are logged, not thrown, so the end message is always written and nothing
		// reaches the thread that runs this.
		try {
			
			AuditRestUtil.deleteOldRecords();
			
		} catch (Exception e) {
			log.error("Error AuditRestDeleteOldRecordsThread : " + e.getMessage(), e);
		}
		log.info("AuditRestDeleteOldRecordsThread - end");
	}

}
