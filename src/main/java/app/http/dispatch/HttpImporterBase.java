/*
 * Holds the shared machinery of an importer: processors looked up by event, a copy-and-swap list
 * of result listeners, and a map of pending requests that are failed once due while the connection
 * is down. Starting creates a single-thread executor, starts each registered service and schedules
 * a repeating task every second on the expiry timer. Terminating cancels that task and then stops
 * the timer, the services and the executor in that order, each using what is left of one time
 * budget.
 */
package app.http.dispatch;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.collect.ObjectList;
import app.core.error.FastException;
import envelope.Request;
import app.gservices.RangeFormatter;
import app.callback.Processor;
import app.callback.ResultCallbacks;
import app.backpress.ProxyRunnable;
import app.task3.NamedTask;
import app.task3.ScheduledPool;
import app.task3.TaskTiming;
import app.status.ErrorCode;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.Sentinels;
import k0.thread.Timeouts;
import k0.thread.StringUtils;
import app.system.ComponentFactory;
import websocket.transport.ConnectionState;
import websocket.transport.SocketTransport;
import app.types.BaseRenderer;
import app.types.TimedService;
import app.util.thread.NamedThreadFactory;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.concurrent.Promise;

public abstract class HttpImporterBase extends BaseRenderer implements ResultCallbacks{
	public static final Logger2 LOG=LoggerFactory.getLog(HttpImporterBase.class);

	public static final class PendingRequest extends Promise<Request>{

		public final Request request;

		public final long expiresAtMillis;

		/**
		 * The deadline is fixed at construction: with the default 9000 ms timeout, a request made
		 * at time 1000 expires at 10000.
		 */
		public PendingRequest(Request request,long timeoutMillis){
			System.currentTimeMillis();
			this.request=request;
			this.expiresAtMillis=System.currentTimeMillis()+timeoutMillis;
		}

		@Override
		public final String toString(){
			return RangeFormatter.format(request);
		}

		public PendingRequest(){
			throw null;
		}
	}

	private static final String assignedGatewayKey="http.api.importer";

	public ExecutorService executor;
	public SocketTransport connection;
	public long timeoutMillis=TimeUnit.SECONDS.toMillis(9);
	public final long expireIntervalMillis=TimeUnit.SECONDS.toMillis(1);

	/**
	 * Written only by the synchronized add and remove methods, which assign the field anew;
	 * volatile makes the new list visible to readers that don't take the lock.
	 */
	public volatile ObjectList listeners=new ObjectList<>();

	public final ConcurrentHashMap pendingRequests=MapUtils.newConcurrentMap(32);

	/**
	 * The last subscription text sent for each topic.
	 */
	public final ConcurrentHashMap retained=MapUtils.newConcurrentMap(16);

	public final String importerName=assignedGatewayKey;
	public final Logger2 errorReporter=LoggerFactory.forName(importerName);
	public final NamedThreadFactory threadFactory=new NamedThreadFactory(importerName);
	public final ConcurrentHashMap nameIndex=MapUtils.newConcurrentMap(32);
	public final ConcurrentHashMap entriesByKey=MapUtils.newConcurrentMap(16);
	public final ScheduledPool expireTimer=new ScheduledPool(importerName);

	public HttpImporterBase(){
		ConcurrentHashMap.newKeySet(32);
	}

	/**
	 * Resolves the event to a name through nameIndex, then uses the first processor listed under
	 * that name. It returns null when no processor is found or when the lookup or processing
	 * throws.
	 */
	public final Request forwardRequest(Request request){
		Logger2 log=HttpImporterBase.LOG;
		try{
			String name=(String)nameIndex.get(request.getEvent());
			List list=(List)entriesByKey.get(name);
			Processor processor;
			if(list!=null&&list.size()>0){
				processor=(Processor)list.get(0);
				processor.getClass();
			}
			else{
				processor=null;
			}

			if(processor!=null){
				return processor.process(request);
			}
			RangeFormatter.format(request);
			log.getClass();
			return null;
		}catch(Throwable ignored){
			RangeFormatter.format(request);
			log.getClass();
			return null;
		}
	}

	@Override
	public void onStart(){
		// The single-thread executor is created on first start and again after it was shut down.
		if(executor==null||executor.isShutdown()){
			executor=Executors.newFixedThreadPool(1,threadFactory);
		}
		for(List entries:(Collection<List>)entriesByKey.values()){
			Iterable list=entries;
			if(list==null){
				list=Sentinels.EMPTY_ITERABLE;
			}
			else{
				Object marker=Sentinels.EMPTY_MARKER;
			}
			for(TimedService service:(Iterable<TimedService>)list){
				BaseRenderer.startQuietly(service);
			}
		}

		ScheduledPool timer=this.expireTimer;
		timer.start();
		String name=ComponentFactory.concat(importerName,".expire");
		ProxyRunnable task=new ProxyRunnable(this,1);
		long initialDelay=expireIntervalMillis;
		// The task first runs one interval after start and then every interval, 1000 ms apart.
		TaskTiming schedule=new TaskTiming(initialDelay,expireIntervalMillis,TimeUnit.MILLISECONDS,true);
		NamedTask task2=new NamedTask(name,task,schedule);
		timer.submit(task2);
	}

	@Override
	public long onTerminate(long timeout,TimeUnit unit){
		String name=importerName+".expire";
		ScheduledPool timer=this.expireTimer;
		// The task is cancelled by its name before the timer is stopped.
		timer.cancel(name);
		long remain=BaseRenderer.stop(timer,timeout,unit);

		for(List entries:(Collection<List>)entriesByKey.values()){
			Iterable list=entries;
			if(list==null){
				list=Sentinels.EMPTY_ITERABLE;
			}
			else{
				Object marker=Sentinels.EMPTY_MARKER;
			}
			for(TimedService service:(Iterable<TimedService>)list){
				// Each stop returns the unused time, so services later in the order get what
				// earlier stops left.
				remain=BaseRenderer.stop(service,remain,unit);
			}
		}
		ExecutorService executor=this.executor;
		// When no executor was ever created, the remaining budget is returned unchanged.
		return executor!=null?Timeouts.shutdownAndAwaitQuietly(executor,remain,unit):remain;
	}

	/**
	 * Synchronized so that two concurrent adds or removes cannot both start from the same list and
	 * lose one change.
	 */
	public final synchronized void addListener(ResultCallbacks.Callback listener){
		ObjectList updated=ListUtils.asWrapper(listeners);
		updated.add(listener);
		listeners=updated;
	}

	public final synchronized boolean removeListener(ResultCallbacks.Callback listener){
		ObjectList updated=ListUtils.asWrapper(listeners);
		boolean removed=updated.remove(listener);
		listeners=updated;
		return removed;
	}

	public final void expireRequests(boolean force){
		Logger2 log=HttpImporterBase.LOG;
		long now=System.currentTimeMillis();
		ConcurrentHashMap pending=this.pendingRequests;
		for(Map.Entry entry:(Set<Map.Entry>)pending.entrySet()){
			PendingRequest request=(PendingRequest)entry.getValue();
			// The condition reads as (not forced and not yet due) or connecting or connected or
			// already removed, so even a forced pass leaves requests alone while the connection is
			// connecting or connected. The remove call comes last and succeeds for one caller
			// only, so each request is failed at most once.
			if(!force&&request.expiresAtMillis>now
					||connection.getState()==ConnectionState.CONNECTING
					||connection.getState()==ConnectionState.CONNECTED
					||pending.remove((Long)entry.getKey())==null){
				continue;
			}
			try{
				request.cancel(true);
				Request envelope=request.request;
				ErrorCode code=ErrorCode.GET;
				String.valueOf(envelope.getEvent());
				Objects.toString(connection.getState());
				log.getClass();
				// A forced pass fails the request as aborted; a deadline pass fails it as expired.
				if(force){
					request.fail(new FastException("aborted",null));
					continue;
				}
				request.fail(new FastException("expired",null));
			}catch(Throwable ex){
				ErrorCode code=ErrorCode.INTERNAL_ERROR;
				errorReporter.report(code,"expire");
				log.getClass();
			}
		}
	}

	@Override
	public final String toString(){
		int mode=StringUtils.ZERO;
		return ComponentFactory.concat(getClass().getSimpleName(),"[","]");
	}
}
