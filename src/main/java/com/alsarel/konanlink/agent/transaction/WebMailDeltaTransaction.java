package com.alsarel.konanlink.agent.transaction;

import com.alsarel.konanlink.agent.connector.WebMailConnector;
import com.alsarel.konanlink.agent.task.thirdparty.delta.DeltaTask;
import com.alsarel.konanlink.agent.task.thirdparty.delta.WebMailDeltaTask;
import com.alsarel.search.agent.annotation.Transaction;
import com.alsarel.search.agent.exception.KMSException;
import com.alsarel.search.agent.transaction.MessageTransaction;
import com.alsarel.search.agent.transaction.info.DeltaInfo;
import com.alsarel.search.agent.transaction.request.ReqWebMailDelta;
import com.alsarel.search.agent.transaction.response.ResWebMailDelta;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@Transaction(name="kms_webmail_delta")
public class WebMailDeltaTransaction extends MessageTransaction<ReqWebMailDelta, ResWebMailDelta>
			implements DeltaTask.OnCompleteListener<DeltaInfo> {

	private CountDownLatch countDownLatch;
	private ResWebMailDelta resDelta;
	private KMSException error;

	@Override
	protected ResWebMailDelta onReqMessage(ReqWebMailDelta reqDelta) throws KMSException {
		WebMailDeltaTask task = new WebMailDeltaTask(new WebMailConnector(reqDelta.getAuthKey()), reqDelta.getOffset(), reqDelta.getLimit(), this);

		// the latch must exist before the task can report back
		countDownLatch = new CountDownLatch(1);

		task.execute();

		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if(error != null)
			throw error;
		return resDelta;
	}

	@Override
	public void onCompleteTask(List<DeltaInfo> result) {
		resDelta = new ResWebMailDelta();
		resDelta.setDeltaInfoList(result);
		countDownLatch.countDown();
	}

	@Override
	public void onErrorTask(int errorCode, String errorMessage) {
		error = new KMSException(errorCode, errorMessage);
		countDownLatch.countDown();
	}
}
