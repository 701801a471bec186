/*
 * Hooks party tracking into Xaero's World Map through reflection and dynamic proxies, so the mod
 * needs no compile-time link to Xaero's tracker interfaces. registerPlayerTracker reads Xaero's
 * static tracker manager and builds a tracker proxy and a reader proxy in Xaero's class loader. It
 * then finds a matching register method and passes it the tracker proxy. Proxy calls are
 * dispatched in a fixed order: Object methods, then interface default methods, then the few known
 * methods. Anything else gets a zero-like default. Each kind of incompatibility is logged only
 * once, and no failure is rethrown to the game.
 */
package dev.garnevel.xaerosworldmap.compat;

import dev.garnevel.xaerosworldmap.GarneVelXaerosWorldMap;
import dev.garnevel.xaerosworldmap.tracker.GarneVelPlayerTrackerSystem;
import dev.garnevel.xaerosworldmap.tracker.GarneVelTrackedPlayerReader;
import dev.garnevel.xaerosworldmap.tracker.TrackedPartyMember;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

public final class XaeroCompatibility {
	private static final String WORLD_MAP_CLASS = "xaero.map.WorldMap";
	private static final String TRACKER_SYSTEM_INTERFACE = "xaero.map.radar.tracker.system.IPlayerTrackerSystem";
	private static final String TRACKED_PLAYER_READER_INTERFACE = "xaero.map.radar.tracker.system.ITrackedPlayerReader";
	/**
	 * Set by the first renderer failure so later failures, which may come every frame, are not
	 * logged again.
	 */
	private static final AtomicBoolean RENDERER_FAILURE_REPORTED = new AtomicBoolean();
	/**
	 * One flag shared by every unknown method on both proxies, so only the first unsupported
	 * method ever gets a warning.
	 */
	private static final AtomicBoolean API_EXTENSION_REPORTED = new AtomicBoolean();
	/**
	 * Both flags are read and written only inside the synchronized registerPlayerTracker, which
	 * makes that method their guard.
	 */
	private static boolean registrationAttempted;
	private static boolean trackerRegistered;

	private XaeroCompatibility() {
	}

	/**
	 * Runs the registration at most once; every later call returns the first outcome, including a
	 * failed one, without retrying.
	 */
	public static synchronized boolean registerPlayerTracker() {
		if (registrationAttempted) {
			return trackerRegistered;
		}
		// Set before the attempt so a failing registration is not repeated on the next call.
		registrationAttempted = true;
		try {
			Class<?> worldMapClass = Class.forName(WORLD_MAP_CLASS);
			Field managerField = worldMapClass.getField("playerTrackerSystemManager");
			Object manager = managerField.get(null);
			if (manager == null) {
				throw new IllegalStateException("Xaero player tracker manager is not initialized");
			}
			// The proxies must be defined in the class loader that loaded WorldMap, or Xaero's
			// interface types would not match the ones it checks against.
			Object tracker = createTrackerProxy(worldMapClass.getClassLoader());
			Method registerMethod = findRegisterMethod(manager.getClass(), tracker);
			registerMethod.invoke(manager, GarneVelXaerosWorldMap.MOD_ID, tracker);
			trackerRegistered = true;
			GarneVelXaerosWorldMap.LOGGER.info("Registered Better Party player tracking with Xaero's World Map");
		} catch (ReflectiveOperationException | LinkageError | RuntimeException failure) {
			GarneVelXaerosWorldMap.LOGGER.error(
				"Xaero's World Map integration is incompatible with the installed version. "
					+ "Party map markers are disabled, but the game can continue.",
				failure
			);
		}
		return trackerRegistered;
	}

	public static void reportRendererIncompatibility(Throwable failure) {
		if (RENDERER_FAILURE_REPORTED.compareAndSet(false, true)) {
			GarneVelXaerosWorldMap.LOGGER.error(
				"Xaero's marker renderer changed incompatibly. Custom marker rendering is disabled "
					+ "and Xaero's normal marker renderer will be used.",
				failure
			);
		}
	}

	/**
	 * Loads both interfaces without initializing them. The reader proxy is built first because the
	 * tracker proxy's getReader returns that same instance on every call.
	 */
	private static Object createTrackerProxy(ClassLoader xaeroClassLoader) throws ClassNotFoundException {
		Class<?> readerInterface = Class.forName(TRACKED_PLAYER_READER_INTERFACE, false, xaeroClassLoader);
		GarneVelTrackedPlayerReader reader = GarneVelPlayerTrackerSystem.INSTANCE.getReader();
		Object readerProxy = Proxy.newProxyInstance(
			xaeroClassLoader,
			new Class<?>[] { readerInterface },
			(proxy, method, arguments) -> invokeReaderMethod(proxy, method, arguments, reader)
		);
		Class<?> trackerInterface = Class.forName(TRACKER_SYSTEM_INTERFACE, false, xaeroClassLoader);
		return Proxy.newProxyInstance(
			xaeroClassLoader,
			new Class<?>[] { trackerInterface },
			(proxy, method, arguments) -> invokeTrackerMethod(proxy, method, arguments, readerProxy)
		);
	}

	private static Object invokeTrackerMethod(
		Object proxy,
		Method method,
		Object[] arguments,
		Object readerProxy
	) throws Throwable {
		Object objectMethodResult = invokeObjectMethod(proxy, method, arguments);
		if (objectMethodResult != ObjectMethod.NOT_HANDLED) {
			return objectMethodResult;
		}
		// Default methods run their own interface body, so Xaero's additions that have defaults
		// keep working without handling here.
		if (method.isDefault()) {
			return InvocationHandler.invokeDefault(proxy, method, safeArguments(arguments));
		}
		if (method.getName().equals("getReader") && method.getParameterCount() == 0) {
			return readerProxy;
		}
		if (method.getName().equals("getTrackedPlayerIterator") && method.getParameterCount() == 0) {
			return GarneVelPlayerTrackerSystem.INSTANCE.getTrackedPlayerIterator();
		}
		return unsupportedApiDefault(method);
	}

	private static Object invokeReaderMethod(
		Object proxy,
		Method method,
		Object[] arguments,
		GarneVelTrackedPlayerReader reader
	) throws Throwable {
		Object objectMethodResult = invokeObjectMethod(proxy, method, arguments);
		if (objectMethodResult != ObjectMethod.NOT_HANDLED) {
			return objectMethodResult;
		}
		if (method.isDefault()) {
			return InvocationHandler.invokeDefault(proxy, method, safeArguments(arguments));
		}
		// Every supported reader method takes exactly one tracked player. Anything that is not one
		// of this mod's TrackedPartyMember objects gets a default instead. For example,
		// getX(member) becomes reader.getX(member).
		if (method.getParameterCount() != 1 || arguments == null || arguments.length != 1
			|| !(arguments[0] instanceof TrackedPartyMember member)) {
			return unsupportedApiDefault(method);
		}
		return switch (method.getName()) {
			case "getId" -> reader.getId(member);
			case "getX" -> reader.getX(member);
			case "getY" -> reader.getY(member);
			case "getZ" -> reader.getZ(member);
			case "getDimension" -> reader.getDimension(member);
			default -> unsupportedApiDefault(method);
		};
	}

	/**
	 * Gives proxies identity semantics: equal only to the same proxy object, with an identity
	 * hash. It returns a sentinel rather than null because null or false can be real results.
	 */
	private static Object invokeObjectMethod(Object proxy, Method method, Object[] arguments) {
		if (method.getDeclaringClass() != Object.class) {
			return ObjectMethod.NOT_HANDLED;
		}
		return switch (method.getName()) {
			case "equals" -> arguments != null && arguments.length == 1 && proxy == arguments[0];
			case "hashCode" -> System.identityHashCode(proxy);
			case "toString" -> "GarneVelXaeroCompatibilityProxy";
			default -> ObjectMethod.NOT_HANDLED;
		};
	}

	private static Object unsupportedApiDefault(Method method) {
		if (API_EXTENSION_REPORTED.compareAndSet(false, true)) {
			GarneVelXaerosWorldMap.LOGGER.warn(
				"Xaero's tracker API contains an unsupported method ({}). Returning a safe default; "
					+ "party markers may be limited until the add-on is updated.",
				method.toGenericString()
			);
		}
		// A null returned for a primitive return type would make the proxy call throw
		// NullPointerException, so primitives get their zero value. For example, a long method
		// gets 0L, and void or object methods get null.
		Class<?> returnType = method.getReturnType();
		if (!returnType.isPrimitive() || returnType == void.class) {
			return null;
		}
		if (returnType == boolean.class) return false;
		if (returnType == char.class) return '\0';
		if (returnType == float.class) return 0.0f;
		if (returnType == double.class) return 0.0;
		if (returnType == long.class) return 0L;
		if (returnType == byte.class) return (byte) 0;
		if (returnType == short.class) return (short) 0;
		return 0;
	}

	/**
	 * Proxies pass null instead of an empty array for calls with no arguments.
	 */
	private static Object[] safeArguments(Object[] arguments) {
		return arguments == null ? new Object[0] : arguments;
	}

	/**
	 * Accepts the first public register method whose first parameter can take a String and whose
	 * second accepts the tracker proxy. An overload taking the tracker interface or a supertype of
	 * it both qualify.
	 */
	private static Method findRegisterMethod(Class<?> managerClass, Object tracker) throws NoSuchMethodException {
		for (Method method : managerClass.getMethods()) {
			Class<?>[] parameterTypes = method.getParameterTypes();
			if (method.getName().equals("register")
				&& parameterTypes.length == 2
				&& parameterTypes[0].isAssignableFrom(String.class)
				&& parameterTypes[1].isInstance(tracker)) {
				return method;
			}
		}
		throw new NoSuchMethodException("No compatible Xaero player tracker registration method was found");
	}

	private enum ObjectMethod {
		NOT_HANDLED
	}
}
