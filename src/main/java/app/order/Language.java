/*
 * Maps app languages between byte codes, Java locales and language tags, deriving each tag once
 * from its locale. fromLocale narrows any locale to CN, TW or EN; toLocale turns a stored tag into
 * a Locale, falling back to the system default; fromLanguageTag finds the constant with an exact
 * tag or returns null.
 */
package app.order;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import util.bytemap.ByteHashMap;
import app.cache.TwoKeyCache;
import app.res.ResourceUtils;
import app.state.NamedItem;
import k0.thread.StringUtils;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import k0.h0.c;
import k0.h0.e;
import k0.h0.h;

import java.util.Locale;
import java.util.Map;

/**
 * Supported languages <br>
 *     CN - zh-CN - 简体中文 <br>
 *     TW - zh-TW - 繁體中文 <br>
 *     EN - en - English <br>
 *     KO - ko <br>
 *     PT - pt-BR <br>
 *     JA - ja <br>
 */
public enum Language implements ValueNode, NamedItem {
	CN((byte)1, Locale.SIMPLIFIED_CHINESE),
	TW((byte)2, Locale.TRADITIONAL_CHINESE),
	EN((byte)3, Locale.ENGLISH),
	KO((byte)4, Locale.KOREAN),
	PT((byte)5, new Locale("pt", "BR")),
	JA((byte)6, Locale.JAPANESE);

	public final byte code;
	public final String languageTag;
	public final Locale locale;
		Language(byte code, Locale locale) {
			this.code = code;
			this.locale = locale;
			// Locale.toLanguageTag gives, for example, zh-CN for CN, en for EN and pt-BR for PT;
			// every lookup below compares against these exact strings.
			this.languageTag = locale.toLanguageTag();
		}

	/**
	 * SUPPORTED holds only CN, TW and EN, the same three that getText gives their own labels.
	 */
	public static final Language[] SUPPORTED = {CN, TW, EN};

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getText() {
		if( this == EN) {
			return R.string.ix;
		} else if( this == CN) {
			return R.string.iz;
		} else if( this == TW) {
			return R.string.j0;
		}
		return R.string.du;
	}

	@Override
	public Map<Byte, Language> getAll() {
		return LOOKUP;
	}
	public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(Language.class);
	@Override
	public Object getValue() {
		return code;
	}

	public static Language fromLocale(Locale locale) {
		Language result = null;
		// Null, and any locale other than exactly zh-CN or zh-TW, yields EN; ko-KR or zh-HK both
		// give EN, so KO, PT and JA are never returned.
		if( locale == null ) {
			result = Language.EN;
		} else {
			String lang = locale.getLanguage();
			String country = locale.getCountry();
			if (StringUtils.equalsNullSafe("zh", lang) && StringUtils.equalsNullSafe("CN", country)) {
				result = Language.CN; //SIMPLIFIED_CHINESE
			} else if( StringUtils.equalsNullSafe("zh", lang) && StringUtils.equalsNullSafe("TW", country)) {
				result = Language.TW; //TRADITIONAL_CHINESE;
			} else {
				result = Language.EN;
			}
		}
		return result;
	}

	public static Locale toLocale(String languageTag) {
		// read but not used
		TwoKeyCache<String, Object, Integer> resourceCache = ResourceUtils.cache;
		Configuration config = Resources.getSystem().getConfiguration();

		e systemLocales;
		// Releases newer than M expose the full system locale list; older ones have only
		// config.locale.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			LocaleList platformLocales = c.a(config);
			systemLocales = new e(new h(platformLocales));
		} else {
			systemLocales = e.a(config.locale);
		}

		/* The list of languages that user has sorted within system settings */
		Locale defaultLanguage = fromLocale( systemLocales.a_4.get(0) ).locale;

		// Null uses the default; the CN, TW, KO, PT and JA tags give that constant's locale; any
		// other tag, fr for example, gives EN.locale.
		final Locale result;
		if (languageTag == null) {
			// Having gone through fromLocale, the default is always CN's, TW's or EN's locale.
			result = defaultLanguage;
		} else if (CN.languageTag.equals(languageTag)) {
			result = CN.locale;
		} else if (TW.languageTag.equals(languageTag)) {
			result = TW.locale;
		} else if (KO.languageTag.equals(languageTag)) {
			result = KO.locale;
		} else if (PT.languageTag.equals(languageTag)) {
			result = PT.locale;
		} else if (JA.languageTag.equals(languageTag)) {
			result = JA.locale;
		} else {
			result = EN.locale;
		}
		return result;
	}
	public static Language fromLanguageTag(String languageTag) {
		Language result = null;
		// Matching is exact and case-sensitive with no fallback: null, fr or EN all return null.
		if( Language.EN.languageTag.equals(languageTag)) return Language.EN;
		if( Language.CN.languageTag.equals(languageTag)) return Language.CN;
		if( Language.TW.languageTag.equals(languageTag)) return Language.TW;
		if( Language.KO.languageTag.equals(languageTag)) return Language.KO;
		if( Language.PT.languageTag.equals(languageTag)) return Language.PT;
		if( Language.JA.languageTag.equals(languageTag)) return Language.JA;
		return result;
	}
}
