/*
 * Ties an importer's lifecycle to a WebSocket transport. On start it runs the base start,
 * registers itself as the transport's connection and starts the socket; on stop it unregisters and
 * stops the socket before the base shutdown. Connecting runs on the transport's executor and
 * sending goes through its outbox, and each returns a Task that carries any failure.
 */
package app.http.dispatch;

import java.util.concurrent.TimeUnit;

import app.core.error.InterruptedFault;
import envelope.Request;
import app.lambda.ProxyTask;
import app.concurrent.Task;
import app.runnables.IndexedListener;
import app.work.TaskRunnable;
import websocket.transport.SocketTransport;
import websocket.transport.WebSocketTransport;
import app.types.BaseRenderer;
import app.types.TimedService;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public class HttpImporter extends HttpImporterBase{
	public static final Logger2 LOG4=LoggerFactory.getLog(HttpImporter.class);

	@Override
	public final void onStart(){
		super.onStart();
		WebSocketTransport transport=(WebSocketTransport)this.connection;
		HttpImporter previous=transport.connection;
		transport.connection=this;
		TimedService socket=this.connection;
		if(socket!=null){
			socket.start();
		}
	}

	/**
	 * Stopping the socket uses up part of the time budget, and only what remains is passed to the
	 * base shutdown.
	 */
	@Override
	public final long onTerminate(long timeout,TimeUnit unit){
		WebSocketTransport transport=(WebSocketTransport)this.connection;
		HttpImporter previous=transport.connection;
		transport.connection=null;
		SocketTransport socket=this.connection;
		if(socket!=null){
			timeout=BaseRenderer.stop(socket,timeout,unit);
		}
		return super.onTerminate(timeout,unit);
	}

	public final Task connectAsync(){
		WebSocketTransport transport=(WebSocketTransport)this.connection;
		transport.getClass();
		ProxyTask task=new ProxyTask(transport,5);
		Task promise=new Task(task);
		// If the executor refuses the task, the error is stored in the returned Task instead of
		// being thrown.
		try{
			transport.executor.execute(promise);
			return promise;
		}catch(Throwable ex){
			promise.fail(ex);
			return promise;
		}
	}

	public final Task sendAsync(Request request){
		WebSocketTransport transport=(WebSocketTransport)this.connection;
		transport.getClass();
		TaskRunnable task=new TaskRunnable(5,transport,request);
		Task promise=new Task(task);
		try{
			// put can block. An interruption restores the thread's interrupt flag and fails the
			// Task, which still gets its attachment and callback.
			transport.outbox.put(promise);
		}catch(InterruptedException ex){
			Thread.currentThread().interrupt();
			promise.fail(new InterruptedFault());
		}
		promise.attachment=request;
		promise.addCallback(new IndexedListener(this,3));
		return promise;
	}
}
