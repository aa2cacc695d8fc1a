package app.http.dispatch;

import java.util.concurrent.TimeUnit;

import app.core.error.InterruptedFault;
import app.envelope.Request;
import app.lambda.ProxyTask;
import app.log.LogFactory;
import app.log.Logger2;
import app.promise.TaskPromise;
import app.runnables.IndexedListener;
import app.runnables.IndexedTask;
import websocket.transport.SocketTransport;
import websocket.transport.WebSocketTransport;
import app.types.BaseRenderer;
import app.types.TimedService;

public class HttpImporter extends HttpImporterBase{
	public static final Logger2 LOG4=LogFactory.getLog(HttpImporter.class);

	/**
	 * Registers this importer on the transport before starting the socket, so it is already set
	 * when the first events arrive. connection must be a WebSocketTransport.
	 */
	@Override
	public final void startAll(){
		super.startAll();
		WebSocketTransport transport=(WebSocketTransport)this.connection;
		HttpImporter previous=transport.importer;
		transport.importer=this;
		TimedService socket=this.connection;
		if(socket!=null){
			socket.start();
		}
	}

	@Override
	public final long shutdownAndAwait(long timeout,TimeUnit unit){
		// Unhooks the importer first, then stops the socket and hands whatever timeout remains to
		// the base shutdown.
		WebSocketTransport transport=(WebSocketTransport)this.connection;
		HttpImporter previous=transport.importer;
		transport.importer=null;
		SocketTransport socket=this.connection;
		if(socket!=null){
			timeout=BaseRenderer.stopAndAwait(socket,timeout,unit);
		}
		return super.shutdownAndAwait(timeout,unit);
	}

	/**
	 * Connecting runs on the transport's executor; if submission throws, the promise is failed and
	 * returned instead.
	 */
	public final TaskPromise connectAsync(){
		WebSocketTransport transport=(WebSocketTransport)this.connection;
		transport.getClass();
		ProxyTask task=new ProxyTask(transport,5);
		TaskPromise promise=new TaskPromise(task);
		try{
			transport.executor.execute(promise);
			return promise;
		}catch(Throwable ex){
			promise.fail(ex);
			return promise;
		}
	}

	/**
	 * put may block until the queue accepts the promise. On interrupt the flag is restored and the
	 * promise fails; the attachment and callback are still set either way.
	 */
	public final TaskPromise sendAsync(Request request){
		WebSocketTransport transport=(WebSocketTransport)this.connection;
		transport.getClass();
		IndexedTask task=new IndexedTask(5,transport,request);
		TaskPromise promise=new TaskPromise(task);
		try{
			transport.requestQueue.put(promise);
		}catch(InterruptedException ex){
			Thread.currentThread().interrupt();
			promise.fail(new InterruptedFault());
		}
		promise.attachment=request;
		promise.addCallback(new IndexedListener(this,3));
		return promise;
	}
}
