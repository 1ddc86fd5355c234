/*
 * Daily job that deletes old AuditRest records. On activation it registers itself with the
 * scheduler engine under a cron trigger, and on deactivation it unregisters. Each firing starts
 * the deletion thread and returns at once.
 */
package web.amfscp.auditrest.listener;

import com.liferay.portal.kernel.messaging.BaseSchedulerEntryMessageListener;
import com.liferay.portal.kernel.messaging.DestinationNames;
import com.liferay.portal.kernel.messaging.Message;
import com.liferay.portal.kernel.scheduler.SchedulerEngineHelper;
import com.liferay.portal.kernel.scheduler.TriggerFactoryUtil;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Deactivate;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true, service = AuditRestDeleteOldRecordsListener.class)
public class AuditRestDeleteOldRecordsListener extends BaseSchedulerEntryMessageListener {

	@Activate
	protected void activate() {
		// Quartz cron fields run second, minute, hour, day, month, weekday, so this fires at
		// midnight every day. The listener's class name is used as both job name and group.
		schedulerEntryImpl.setTrigger(
			TriggerFactoryUtil.createTrigger(getEventListenerClass(), getEventListenerClass(), "0 0 0 * * ?"));
		_schedulerEngineHelper.register(this, schedulerEntryImpl, DestinationNames.SCHEDULER_DISPATCH);
	}

	@Deactivate
	protected void deactivate() {
		_schedulerEngineHelper.unregister(this);
	}

	@Override
	protected void doReceive(Message message) throws Exception {
		// The thread is not joined, so doReceive returns before deletion finishes, and exceptions
		// thrown in the thread never reach the scheduler.
		new Thread(new AuditRestDeleteOldRecordsThread()).start();
	}

	@Reference
	private SchedulerEngineHelper _schedulerEngineHelper;

}
