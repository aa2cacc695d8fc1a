/*
 * Decodes a Retrofit response for a ResponseCallback: it builds the type ErrorBody<responseType>
 * and asks the owning ApiClient's resolveResponse for the data inside. With responseType
 * PortalSettings, the JSON is read as ErrorBody<PortalSettings> and a PortalSettings is returned.
 */
package k0.api;

import java.util.Objects;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.concurrent.Callable;

import com.google.gson.internal.GsonTypes;
import retrofit2.Response;

public final class ResponseCallable implements Callable {

	public final ApiClient.ResponseCallback adapter;
	public final Response response;

	public ResponseCallable(ApiClient.ResponseCallback adapter, Response response) {
		this.adapter = adapter;
		this.response = response;
	}

	@Override
	public final Object call() {

		ApiClient.ResponseCallback adapter = this.adapter;
		ApiClient api = adapter.owner();

		// builds the parameterized type ErrorBody<responseType>
		Type[] types = { adapter.responseType };
		TypeVariable<Class<ErrorBody>>[] typeParameters = ErrorBody.class.getTypeParameters();
		int length = typeParameters.length;
		// These checks follow Gson's rules for parameterized types: ErrorBody must declare exactly
		// one type parameter and must not be an inner class that needs an owner type.
		if (1 != length) {
			throw new IllegalArgumentException(ErrorBody.class.getName() + " requires " + length + " type arguments, but got 1");
		}
		if (ErrorBody.class instanceof Class && !Modifier.isStatic(ErrorBody.class.getModifiers())
				&& ErrorBody.class.getDeclaringClass() != null) {
			throw new IllegalArgumentException("Raw type " + ErrorBody.class.getName()
					+ " is not supported because it requires specifying an owner type");
		}
		for (int i = 0; i < length; i++) {
			Type argument = types[i];
			// A null responseType fails here with a NullPointerException; since T's only bound is
			// Object, any argument passes the bounds loop.
			Objects.requireNonNull(argument, "Type argument must not be null");
			Class rawType = GsonTypes.getRawType(argument);
			TypeVariable variable = typeParameters[i];
			Type[] bounds = variable.getBounds();
			for (Type bound : bounds) {
				if (!GsonTypes.getRawType(bound).isAssignableFrom(rawType)) {
					throw new IllegalArgumentException("Type argument " + argument
							+ " does not satisfy bounds for type variable " + variable + " declared by "
							+ String.valueOf(ErrorBody.class));
				}
			}
		}

		// The owner is null because ErrorBody is a top-level class.
		com.google.gson.reflect.TypeToken type = com.google.gson.reflect.TypeToken.get(GsonTypes.newParameterizedTypeWithOwner(null, ErrorBody.class, types));

		return api.resolveResponse(response, type);
	}
}
