/*
 * Purges audit REST records created between a fixed start date and a cutoff a set number of days
 * before now, then writes one audit trail entry describing the purge. Both the deletes and the
 * trail entry go through service utilities. Any exception is logged and swallowed, so callers
 * never see a failure.
 */
package web.amfscp.auditrest.util;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.util.Validator;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import svc.amfscp.auditrest.model.AuditRest;
import svc.amfscp.auditrest.service.AuditRestLocalServiceUtil;
import svc.amfscp.auditrest.util.DateUtil;
import svc.amfscp.audittrail.dto.AuditTrailDto;
import svc.amfscp.audittrail.service.AuditTrailLocalServiceUtil;

public class AuditRestUtil {
	
	private static Log log = LogFactoryUtil.getLog(AuditRestUtil.class);
		
	public static void deleteOldRecords() {
		try {
			int housekeepingDays = 730; // number of days to keep
			//start date start from 2019-01-01 00:00:00.0
			Calendar startDate = Calendar.getInstance();
			startDate.set(Calendar.YEAR, 2019);
			startDate.set(Calendar.MONTH, Calendar.JANUARY);
			startDate.set(Calendar.DAY_OF_MONTH, 1);
			startDate.set(Calendar.HOUR_OF_DAY, 0);
			startDate.set(Calendar.MINUTE, 0);
			startDate.set(Calendar.SECOND, 0);
			startDate.set(Calendar.MILLISECOND, 0);
			
			log.info("deleteOldRecords AuditRest - startDate: " + DateUtil.toString(startDate.getTime()));

			// The cutoff starts from DateUtil.setEndDate applied to the current date and moves
			// back by housekeepingDays, so records newer than that stay.
			Calendar endDate = DateUtil.setEndDate(new Date());
			endDate.add(Calendar.DAY_OF_MONTH, -housekeepingDays);
			
			log.info("deleteOldRecords AuditRest - endDate: " + DateUtil.toString(endDate.getTime()));
			
			List<AuditRest> list = AuditRestLocalServiceUtil.getAuditRestScheduler(startDate.getTime(), endDate.getTime());

			log.info("deleteOldRecords AuditRest - list size: " + list.size());

			// With no matching records nothing is deleted and no trail entry is written.
			if (Validator.isNotNull(list) && list.size() > 0) {
				// Records are deleted one at a time; if one delete throws, the remaining records
				// stay and the trail entry is skipped.
				for (AuditRest auditRest : list) {
					AuditRestLocalServiceUtil.deleteAuditRest(auditRest);
				}

				JSONObject objData = JSONFactoryUtil.createJSONObject();
				objData.put("startDate", Validator.isNotNull(startDate) ? DateUtil.toString(startDate.getTime()) : "");
				objData.put("endDate", Validator.isNotNull(endDate) ? DateUtil.toString(endDate.getTime()) : "");

				// The trail entry takes its company and group from the first deleted record and
				// uses listener as its portlet id.
				AuditTrailDto dto = new AuditTrailDto();
				dto.setCompanyId(list.get(0).getCompanyId());
				dto.setGroupId(list.get(0).getGroupId());
				dto.setPortletId("listener");

				AuditTrailLocalServiceUtil.saveAuditTrail(dto,  AuditRest.class.getSimpleName(), "0", objData, "DELETE OLD RECORDS AUDIT REST");
			}
		} catch (Exception e) {
			log.error("deleteOldRecords AuditRest: " + e.getMessage(), e);
		}
		
	}
	
	
}
