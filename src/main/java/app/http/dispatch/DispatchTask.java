/*
 * Runs one of several deferred actions picked by an integer kind, so one Runnable type can carry
 * different work to an executor or handler. The constructor stores the kind with a target and a
 * payload. run casts both to the types that kind expects, so a mismatched pair fails with
 * ClassCastException when the task runs, not when it is built. The branches push a depth update to
 * per-contract hubs, advance a serial queue, post a push notification, and merge a performance
 * response into per-account groups. Any kind outside 0 to 5 goes to the number pad branch.
 */
package app.http.dispatch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.m;

import cn.jpush.android.api.NotificationMessage;

import com.aysonsoftware.trader.ats.R;

import java.util.Objects;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.task2.Event;
import app.channel.ChannelFactory;
import app.collect.ObjectList;
import app.core.MainApplication;
import envelope.Request;
import app.event.NotificationHolder;
import app.exec.SerialRunner;
import app.callback.ResultCallbacks;
import app.keypad.NumberPad;
import app.market.DepthHub;
import app.market.DepthSubscriber;
import app.market.DepthUpdate;
import app.market.request.PricingFeed;
import app.notify.ExpandedTextStyle;
import app.notify.NotifyBuilder;
import app.notify.NotifyBuilderImpl;
import app.notify.NotifyStyle;
import app.push.PushTokenManager;
import k0.thread.ListUtils;
import k0.thread.Sentinels;
import trading.event.PerformanceGroup;
import trading.event.OrderSubscriber;
import trading.event.PerformanceResponse;
import app.trading.model.DailyReturn;
import app.trading.model.DateRatio;
import app.trading2.TradingService2;
import app.logging.Logger2;

public final class DispatchTask implements Runnable{
	public final int kind;

	public final Object target;

	public final Object payload;

	/**
	 * The kind fixes the branch taken in run, and with it the runtime types that target and
	 * payload must have; nothing is checked here.
	 */
	public DispatchTask(int kind,Object target,Object payload){
		this.kind=kind;
		this.target=target;
		this.payload=payload;
	}

	@Override
	public final void run(){
		switch(kind){
			case 0:
				{
					HttpImporterBase importer=(HttpImporterBase)target;
					ResultCallbacks result=(ResultCallbacks)payload;
					// The volatile listener field is read once into a local and the size is taken
					// before the loop, so the whole pass uses one list reference.
					ObjectList listeners=importer.listeners;
					int size=listeners.size;
					for(int i=0;i<size;i++){
						try{
							((ResultCallbacks.Callback)listeners.elements[i]).getClass();
						}catch(Throwable ex){
							Logger2 log=HttpImporterBase.LOG;
							Objects.toString(result);
							log.getClass();
						}
					}
					break;
				}
			case 1:
				{
					m controller=(androidx.fragment.app.c)target;
					m.d operation=(m.d)payload;
					// Both Kotlin checks throw NullPointerException on a null argument before the
					// controller is called.
					kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controller,"this$0");
					kotlin.jvm.internal.Intrinsics.checkNotNullParameter(operation,"$operation");
					controller.a(operation);
					break;
				}
			case 2:
				{
					SerialRunner.Queue queue=(SerialRunner.Queue)target;
					Runnable runnable=(Runnable)payload;
					queue.getClass();
					// The finally block advances the queue from here even when this runnable
					// throws; the exception still propagates once scheduleNext returns.
					try{
						runnable.run();
					}finally{
						queue.scheduleNext();
					}
					break;
				}
			case 3:
				{
					PricingFeed feed=(PricingFeed)target;
					DepthUpdate update=(DepthUpdate)payload;
					// Every hub is scanned instead of looked up by key, so each hub whose id
					// matches gets the update; an exception from a listener ends the scan and
					// skips the rest.
					for(DepthHub hub:(Collection<DepthHub>)feed.quoteEntries.values()){
						// Hubs are kept per contract, so only the hub of the update's contract is
						// touched.
						if(hub.id==update.getContractId()){
							hub.touch();
							// The book is stored before listeners run, so a listener reading the
							// hub already sees this update.
							hub.latestDepth.set(update.getDepth());
							// The subscriber list is a CopyOnWriteArrayList, so this loop walks a
							// snapshot and a listener may subscribe or unsubscribe during onDepth
							// without disturbing it.
							for(DepthSubscriber listener:(CopyOnWriteArrayList<DepthSubscriber>)hub.subscribers){
								listener.onDepth(update);
							}
						}
					}
					break;
				}
			case 4:
				{
					PushTokenManager manager=(PushTokenManager)target;
					NotificationHolder holder=(NotificationHolder)payload;
					NotificationManager notificationManager=manager.notificationManager;
					MainApplication context=manager.context;
					NotificationMessage message=holder.notification;
					// A holder with no notification message posts nothing.
					if(message!=null){
						String notificationTitle=message.notificationTitle;
						String notificationContent=message.notificationContent;
						String packageName=context.getPackageName();
						int sdkInt=Build.VERSION.SDK_INT;
						// From API 26 a notification needs a channel; the channel is created from
						// the package name, which is also the builder's channelId below.
						if(sdkInt>=26){
							notificationManager.createNotificationChannel(ChannelFactory.create(packageName,notificationTitle));
						}
						// The message's identity hash is both the PendingIntent request code and
						// the notification id, so separate messages normally get separate intents
						// and notifications, while reposting the same message object replaces its
						// notification.
						int identityHashCode=System.identityHashCode(message);
						// FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT from API 23, FLAG_UPDATE_CURRENT before
						int flags=sdkInt>=23?201326592:134217728;
						PendingIntent activity=PendingIntent.getActivity(context,identityHashCode,
								new Intent(context.getPackageName()+".MESSAGE_EVENT"),flags);
						NotifyBuilder builder=new NotifyBuilder();
						builder.actionList=new ArrayList<>();
						builder.hiddenActionList=new ArrayList<>();
						builder.personList=new ArrayList<>();
						builder.showWhen=true;
						Notification notification=new Notification();
						builder.notification=notification;
						builder.context=context;
						builder.channelId=packageName;
						notification.when=System.currentTimeMillis();
						notification.audioStreamType=-1;
						builder.peopleList=new ArrayList<>();
						builder.allowContextualActions=true;
						// 0x10 is FLAG_AUTO_CANCEL, so tapping the notification dismisses it.
						notification.flags|=0x10;
						ExpandedTextStyle style=new ExpandedTextStyle();
						style.bigText=NotifyBuilder.limitLength(notificationContent);
						// The style and the builder are linked both ways; setStyle runs only when
						// the style does not already point at this builder.
						if(builder.style!=style){
							builder.style=style;
							if(style.builder!=builder){
								style.builder=builder;
								builder.setStyle(style);
							}
						}
						builder.contentIntent=activity;
						notification.tickerText=NotifyBuilder.limitLength(notificationContent);
						builder.contentText=NotifyBuilder.limitLength(notificationContent);
						builder.contentTitle=NotifyBuilder.limitLength(notificationTitle);
						Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_notification_large);
						IconCompat compat;
						if(bitmap==null){
							compat=null;
						}
						else{
							if(sdkInt<27){
								// scale the large icon down to the allowed size on older platforms
								Resources resources=context.getResources();
								int maxWidth=resources.getDimensionPixelSize(R.dimen.notification_large_icon_width);
								int maxHeight=resources.getDimensionPixelSize(R.dimen.notification_large_icon_height);
								// Scaling keeps the aspect ratio: a 256x128 bitmap with a 128x128
								// limit gives scale min(0.5, 1.0) = 0.5 and becomes 128x64.
								// Math.max(1, ...) keeps a zero dimension from dividing by zero,
								// and ceil rounds up.
								if(bitmap.getWidth()>maxWidth||bitmap.getHeight()>maxHeight){
									double scale=Math.min((double)maxWidth/Math.max(1,bitmap.getWidth()),
											(double)maxHeight/Math.max(1,bitmap.getHeight()));
									bitmap=Bitmap.createScaledBitmap(bitmap,(int)Math.ceil(bitmap.getWidth()*scale),
											(int)Math.ceil(bitmap.getHeight()*scale),true);
								}
							}
							PorterDuff.Mode tintMode=IconCompat.DEFAULT_TINT_MODE;
							bitmap.getClass();
							// Type 1 is the bitmap icon type, which keeps its bitmap in mObj1.
							compat=new IconCompat(1);
							compat.mObj1=bitmap;
						}
						builder.largeIcon=compat;
						// 3 combines DEFAULT_SOUND and DEFAULT_VIBRATE.
						notification.defaults=3;
						notification.icon=R.mipmap.ic_notification;
						NotifyBuilderImpl impl=new NotifyBuilderImpl(builder);
						NotifyBuilder source=impl.builder;
						NotifyStyle appliedStyle=source.style;
						if(appliedStyle!=null){
							appliedStyle.apply(impl);
						}
						Notification.Builder platformBuilder=impl.platformBuilder;
						Notification built;
						// Below API 24 the extras gathered by the builder implementation are set
						// on the platform builder before build; from 24 up the platform builder is
						// built as it is.
						if(sdkInt>=26){
							built=platformBuilder.build();
						}
						else if(sdkInt>=24){
							built=platformBuilder.build();
						}
						else{
							platformBuilder.setExtras(impl.extras);
							built=platformBuilder.build();
						}
						if(appliedStyle!=null){
							source.style.getClass();
						}
						// The style adds its own extras to the built notification after build, and
						// only when that notification has an extras bundle.
						if(appliedStyle!=null){
							Bundle extras=built.extras;
							if(extras!=null){
								appliedStyle.addExtras(extras);
							}
						}
						notificationManager.notify(identityHashCode,built);
					}
					break;
				}
			case 5:
				{
					TradingService2 service=(TradingService2)target;
					PerformanceResponse response=(PerformanceResponse)payload;
					for(PerformanceGroup group:(Collection<PerformanceGroup>)service.quoteLevels.values()){
						// Each group whose accountId equals the response's value is updated, so
						// one response reaches every matching group.
						if(group.accountId!=response.getValue()){
							continue;
						}
						// A full response replaces the group via applyReport and skips the merge,
						// refresh and listener calls below.
						if(response.isSnapshot()){
							group.applyReport(response);
							continue;
						}
						// In a partial response an empty or absent list leaves the stored data as
						// it was; a non-empty statistics list replaces the old one whole.
						if(ListUtils.sizeOf(response.getInstrumentStatistics())>0){
							group.statistics=ListUtils.asWrapper(response.getInstrumentStatistics());
						}
						if(ListUtils.sizeOf(response.getRoimdds())>0){
							// Daily returns are merged into a fresh sorted copy keyed by date, and
							// the copy is then swapped in. Old dates D1, D2 plus incoming D2', D3
							// give D1, D2', D3, and readers holding the old map never see a
							// half-merged state.
							ConcurrentSkipListMap map=new ConcurrentSkipListMap<>((Map)group.roimdds);
							Iterable iterable=response.getRoimdds();
							if(iterable==null){
								iterable=Sentinels.EMPTY_ITERABLE;
							}
							else{
								Object marker=Sentinels.EMPTY_MARKER;
							}
							for(DailyReturn dailyReturn:(Iterable<DailyReturn>)iterable){
								map.put(dailyReturn.getDate(),dailyReturn);
							}
							group.roimdds=map;
						}
						if(ListUtils.sizeOf(response.getRisks())>0){
							// Risk ratios follow the same copy, merge-by-date and swap rule as the
							// daily returns.
							ConcurrentSkipListMap map=new ConcurrentSkipListMap<>((Map)group.risks);
							Iterable iterable=response.getRisks();
							if(iterable==null){
								iterable=Sentinels.EMPTY_ITERABLE;
							}
							else{
								Object marker=Sentinels.EMPTY_MARKER;
							}
							for(DateRatio record:(Iterable<DateRatio>)iterable){
								map.put(record.getDate(),record);
							}
							group.risks=map;
						}
						// A null performance keeps the stored value.
						if(response.getPerformance()!=null){
							group.performance.set(response.getPerformance());
						}
						// Listeners run only after every part of the partial update is stored, so
						// they read the merged group.
						group.touch();
						for(OrderSubscriber listener:(CopyOnWriteArrayList<OrderSubscriber>)group.listeners){
							listener.onOrder(response);
						}
					}
					break;
				}
			default:
				{
					// Every kind other than 0 to 5 arrives here, so the payload must then be a
					// BigDecimal for the pad.
					NumberPad pad=(NumberPad)target;
					BigDecimal value=(BigDecimal)payload;
					int mode=NumberPad.zero;
					pad.stepUp(value);
					break;
				}
		}
	}

	/**
	 * Builds the same task as the general constructor called with kind 0.
	 */
	public DispatchTask(HttpImporterBase importer,ResultCallbacks result,Request request){
		this.kind=0;
		this.target=importer;
		this.payload=result;
	}
}
