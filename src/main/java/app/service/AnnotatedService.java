/*
 * Base for services whose handlers are found by reflection. The constructor builds the service
 * name and a parser, then walks the class hierarchy from the concrete class upwards and maps each
 * Quote annotation value to a one-parameter method. process looks up the handler for a request's
 * event, parses the request into that method's parameter type and invokes it on this instance. A
 * request with no handler is marked INTERNAL_ERROR and returned, while a handled or
 * already-answered request yields null.
 */
package app.service;

import app.callback.Processor;
import app.callback.ResultCallbacks;
import app.system.ComponentFactory;
import envelope.Request;
import app.gservices.GservicesReader;
import app.gservices.RecordFactory;
import app.message.EventType;
import app.message.ResultType;
import k0.quote.Quote;
import k0.thread.StringUtils;
import app.types.BaseRenderer;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public abstract class AnnotatedService extends BaseRenderer implements Processor
{
    public static final Logger2 LOG =
            LoggerFactory.forClass(AnnotatedService.class);

    /**
     * Internal descriptor for a handler bound to a concrete method.
     */
    public final class HandlerMethod {
        public final Method method;
        /**
         * service and target both refer to the enclosing instance: parsing uses service's parser
         * and invocation uses target.
         */
        public final AnnotatedService service = AnnotatedService.this;
        public final AnnotatedService target = AnnotatedService.this;

        public HandlerMethod(final Method m, final Quote mm) {
            this.method = m;
        }
    }

    /**
     * The parser.
     */
    public final GservicesReader parser;

    public RecordFactory stats;

    /**
     * The service name.
     */
    public final String serviceName;

    /**
     * Callbacks
     */
    public ResultCallbacks callbacks;

    /**
     * Logging
     */
    public final Logger2 log;

    // Handler methods by event type
    public final EnumMap handlersByType = new EnumMap<>(EventType.class);

      /**
       * Constructor.
       */
      public AnnotatedService(String name) {
          // The simple class name becomes the last part of serviceName.
          String message = getClass().getSimpleName();
          Class clazz = getClass();
          GservicesReader result = new GservicesReader();
          String logName = "service." + clazz.getSimpleName() + ".parser";

          result.trimmers = GservicesReader.createGson();
          Logger2 logger = LoggerFactory.create(logName);
          result.fallbackTrimmer = logger;
          parser = result;

          // use the supplied name
          String prefix = !StringUtils.isEmpty(name) ? name + "." : name;
          // For name "quotes" and class QuoteService the parts are "quotes.", "service." and
          // "QuoteService". An empty or null name is passed through as the prefix itself.
          serviceName = ComponentFactory.concatThreeStrings(prefix, "service.", message);

          // initialize the logger
          log = LoggerFactory.create(serviceName);

          // Collect the class and all its superclasses, in discovery order
          Set<Class> initTargets = new LinkedHashSet<>(2);

          initTargets.add(clazz);
          // getDeclaredMethods omits inherited methods, so each superclass up to Object is added
          // explicitly.
          for (Class superclass = clazz.getSuperclass(); superclass != null;
                  superclass = superclass.getSuperclass()) {
              initTargets.add(superclass);
          }

          for (final Class clazz0 : initTargets) {
              for (final Method m : clazz0.getDeclaredMethods()) {
                  if (m.isAnnotationPresent(Quote.class)) {
                      // process passes exactly one parsed argument, so methods with any other
                      // parameter count are skipped.
                      if (m.getParameterTypes().length != 1) {
                          continue;
                      }

                      final Quote mm = m.getAnnotation(Quote.class);
                      // The first handler found is kept, and superclasses come later, so a subclass
                      // handler for the same event type takes precedence over a superclass one. Within
                      // one class the order of getDeclaredMethods is unspecified.
                      if (!handlersByType.containsKey(mm.value())) {
                          handlersByType.put(mm.value(), new HandlerMethod(m, mm));
                      }
                  }
              }
          }
      }

      @Override
      public final Request process(final Request request) {
          // A request that already carries a result is never dispatched.
          if (!request.hasResult()) {
              final HandlerMethod handler =
                      (HandlerMethod)handlersByType.get(request.getEvent());
              if (handler != null) {
                  final Method method = handler.method;
                  final Class type = method.getParameterTypes()[0];
                  Object result = null;
                  try {
                      result = handler.service.parser.parseMessage(request, type);
                      // Exceptions thrown by the handler arrive wrapped in
                      // InvocationTargetException and are caught below.
                      method.invoke(handler.target, result);
                      return null;
                  }
                  catch (Throwable rx) {
                      // Parse and invoke failures are rethrown unchecked, and the request is left
                      // without a result.
                      throw new RuntimeException(rx);
                  }
              }
          }

          // Reached when no handler matched or the request already had a result; only the first
          // case sets an error.
          if (!request.hasResult()) {
              // flag an internal error
              request.setResult(ResultType.INTERNAL_ERROR);
              return request;
          }
          return null;
      }

    @Override
    public void onStart()
    {
    }

    @Override
    @SuppressWarnings("all")
    public final String getName()
    {
        return serviceName;
    }

    @Override
    public long onTerminate(
            final long time,
            final TimeUnit unit)
    {
        // Nothing is shut down here, so the whole time budget is returned unchanged.
        return time;
    }

    @Override
    public final String toString()
    {
        int mode = StringUtils.ZERO;
        String label =
                ComponentFactory.concatThreeStrings(
                        getClass().getSimpleName(), "[", "]");
        return label;
    }
}
