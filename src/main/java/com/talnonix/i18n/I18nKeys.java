/*
 * Defines the fixed dotted strings that name every label, menu entry, filter, sort order, dialog
 * text and message the program uses, with one public static final String per entry and no other
 * state or behaviour. Each value is a string literal, so it is a compile-time constant: the
 * compiler copies it into every class that reads the field, and a changed value reaches those
 * classes only once they are recompiled as well. The first segment of a value (type, field, menu,
 * view, sort, filter, dlg, text, message and so on) groups related entries. The constant's name
 * and its value do not always follow the same pattern, so any data keyed by these strings must
 * match the value exactly as written here.
 */
package com.talnonix.i18n;

/**
 * Members are read statically, e.g. I18nKeys.FIELD_TITLE. Because every field is a constant
 * String, each one can also serve as a case label in a switch over strings or as an annotation
 * argument.
 */
public class I18nKeys {

    /**
     * Singular labels for the four item types. Each has a plural partner below whose value is the
     * singular value plus ".plural", so adding a type means adding two strings, e.g. "type.movie"
     * and "type.movie.plural".
     */
    public static final String TYPE_MOVIE = "type.movie";
    public static final String TYPE_SERIES  = "type.series";
    public static final String TYPE_DOCUMENTARY = "type.documentary";
    public static final String TYPE_OTHER = "type.other";
    
    /**
     * Each plural value begins with the full singular value, so a prefix test on "type.movie"
     * would also accept "type.movie.plural". Only exact comparison keeps the two apart.
     */
    public static final String TYPE_MOVIE_PLURAL = "type.movie.plural";
    public static final String TYPE_SERIES_PLURAL = "type.series.plural";
    public static final String TYPE_DOCUMENTARY_PLURAL = "type.documentary.plural";
    public static final String TYPE_OTHER_PLURAL = "type.other.plural";    
    
    /**
     * Field-name entries, one per item attribute, all under "field.". Multi-word names use
     * underscores inside the last segment, as in "field.original_title", rather than extra dots.
     * The list is alphabetical by constant name down to FIELD_YEAR.
     */
    public static final String FIELD_AUDIO_FORMAT = "field.audio_format";
    public static final String FIELD_BOX = "field.box";
    /**
     * FIELD_BOXSET's value ends in "boxset_collection", not "boxset", so the value cannot be
     * rebuilt from the constant name. The statistics entry further down uses the shorter
     * "statistics.boxset".
     */
    public static final String FIELD_BOXSET = "field.boxset_collection";
    public static final String FIELD_CANONICAL = "field.canonical";
    public static final String FIELD_CAST = "field.cast";
    public static final String FIELD_COMMENTS = "field.comments";
    public static final String FIELD_COUNTRY = "field.country";
    public static final String FIELD_COVER = "field.cover";
    public static final String FIELD_DIRECTOR = "field.director";
    public static final String FIELD_DISKS = "field.disks";
    public static final String FIELD_GENRE = "field.genre";
    public static final String FIELD_ID = "field.id";
    /**
     * FIELD_KEY and FIELD_KEY_ABBR are two separate values. "field.key" is a prefix of
     * "field.key_abbr", so only exact matching tells them apart.
     */
    public static final String FIELD_KEY = "field.key";
    public static final String FIELD_KEY_ABBR = "field.key_abbr";
    public static final String FIELD_LANGUAGE = "field.language";
    public static final String FIELD_LENGTH = "field.length";
    public static final String FIELD_LOCATION = "field.location";
    public static final String FIELD_MEDIA = "field.media";
    public static final String FIELD_MUSICIAN = "field.musician";
    public static final String FIELD_NOTES = "field.notes";
    public static final String FIELD_ORIGINAL_TITLE = "field.original_title";
    public static final String FIELD_PACK = "field.pack";
    public static final String FIELD_PATH = "field.path";
    public static final String FIELD_PHOTOGRAPHER = "field.photographer";
    public static final String FIELD_PLOT = "field.plot";
    public static final String FIELD_PRICE = "field.price";
    public static final String FIELD_PRODUCER = "field.producer";
    public static final String FIELD_PURCHASED_FROM = "field.purchased_from";
    /**
     * FIELD_PURCHASED_ON and FIELD_PURCHASE_DATE are distinct values ("purchased_on" vs
     * "purchase_date"). The same split appears later for seen_on/seen_date and
     * loaned_to/loaned_date, so each pair names two separate entries.
     */
    public static final String FIELD_PURCHASED_ON = "field.purchased_on";
    public static final String FIELD_PURCHASE_DATE = "field.purchase_date";
    public static final String FIELD_RATING = "field.rating";
    public static final String FIELD_REGION = "field.region";
    public static final String FIELD_RESOLUTION = "field.resolution";
    public static final String FIELD_SIZE = "field.size";
    public static final String FIELD_SUBTITLE = "field.subtitle";
    public static final String FIELD_TITLE = "field.title";
    public static final String FIELD_TRAILER = "field.trailer";
    /**
     * Nine numbered user-data slots, 1 through 9. The digit in each value matches the constant's
     * suffix, so "field.user_data_5" belongs to FIELD_USER_DATA_5. A tenth slot would need both a
     * new constant and a new entry for its value.
     */
    public static final String FIELD_USER_DATA_1 = "field.user_data_1";
    public static final String FIELD_USER_DATA_2 = "field.user_data_2";
    public static final String FIELD_USER_DATA_3 = "field.user_data_3";
    public static final String FIELD_USER_DATA_4 = "field.user_data_4";
    public static final String FIELD_USER_DATA_5 = "field.user_data_5";
    public static final String FIELD_USER_DATA_6 = "field.user_data_6";
    public static final String FIELD_USER_DATA_7 = "field.user_data_7";
    public static final String FIELD_USER_DATA_8 = "field.user_data_8";
    public static final String FIELD_USER_DATA_9 = "field.user_data_9";
    public static final String FIELD_VIDEO_FORMAT = "field.video_format";
    public static final String FIELD_WRITER = "field.writer";
    public static final String FIELD_YEAR = "field.year";
    /**
     * From here on, field entries are not in alphabetical order. Several declarations have two
     * spaces before the equals sign, which does not affect the value.
     */
    public static final String FIELD_TMDB_ID  = "field.tmdb_id";
    public static final String FIELD_IMDB_ID  = "field.imdb_id";
    public static final String FIELD_TYPE  = "field.type";
    public static final String FIELD_SEEN  = "field.seen";
    public static final String FIELD_SEEN_ON  = "field.seen_on";
    public static final String FIELD_SEEN_DATE  = "field.seen_date";
    public static final String FIELD_MARKED  = "field.marked";
    public static final String FIELD_REASON_MARKED  = "field.reason_marked";
    public static final String FIELD_FAVORITE  = "field.favorite";
    public static final String FIELD_LOANED  = "field.loaned";
    public static final String FIELD_LOANED_TO  = "field.loaned_to";
    public static final String FIELD_LOANED_DATE  = "field.loaned_date";
    public static final String FIELD_ADDED_DATE  = "field.added_date";
    public static final String FIELD_URL  = "field.url";
    /**
     * "field.cast" is a prefix of both "field.cast_name" and "field.cast_role". These two entries
     * are separate from FIELD_CAST and must be matched exactly.
     */
    public static final String FIELD_CAST_NAME  = "field.cast_name";
    public static final String FIELD_CAST_ROLE  = "field.cast_role";  
    
    /**
     * Nine language entries under "language.". Each last segment is the English name of the
     * language in lower case, e.g. "language.portuguese".
     */
    public static final String LANGUAGE_SPANISH = "language.spanish";
    public static final String LANGUAGE_ENGLISH = "language.english";
    public static final String LANGUAGE_FRENCH = "language.french";
    public static final String LANGUAGE_GERMAN = "language.german";
    public static final String LANGUAGE_ITALIAN = "language.italian";
    public static final String LANGUAGE_CATALAN = "language.catalan";
    public static final String LANGUAGE_JAPANESE = "language.japanese";
    public static final String LANGUAGE_CHINESE = "language.chinese";
    public static final String LANGUAGE_PORTUGUESE = "language.portuguese";
    
    /**
     * Six script-profile entries under "script_profile.". Multi-word profile names use
     * underscores, e.g. "script_profile.only_empty" and "script_profile.all_but_cover".
     */
    public static final String SCRIPT_PROFILE_ALL_BUT_COVER = "script_profile.all_but_cover";
    public static final String SCRIPT_PROFILE_CUSTOM = "script_profile.custom";
    public static final String SCRIPT_PROFILE_ONLY_CAST = "script_profile.only_cast";
    public static final String SCRIPT_PROFILE_ONLY_COVER = "script_profile.only_cover";
    public static final String SCRIPT_PROFILE_ONLY_EMPTY = "script_profile.only_empty";
    public static final String SCRIPT_PROFILE_OVERWRITE = "script_profile.overwrite";

    /**
     * Seventeen statistics entries that reuse names from the field group under a different prefix,
     * e.g. "statistics.director" next to "field.director". They are separate values, so changing
     * the text for one prefix leaves the other unchanged.
     */
    public static final String STATISTICS_DIRECTOR = "statistics.director";
    public static final String STATISTICS_PRODUCER = "statistics.producer";
    public static final String STATISTICS_WRITER = "statistics.writer";
    public static final String STATISTICS_MUSICIAN = "statistics.musician";
    public static final String STATISTICS_PHOTOGRAPHER = "statistics.photographer";
    public static final String STATISTICS_GENRE = "statistics.genre";
    public static final String STATISTICS_MEDIA = "statistics.media";
    public static final String STATISTICS_LANGUAGE = "statistics.language";
    public static final String STATISTICS_VIDEO_FORMAT = "statistics.video_format";
    public static final String STATISTICS_AUDIO_FORMAT = "statistics.audio_format";
    public static final String STATISTICS_RATING = "statistics.rating";
    public static final String STATISTICS_LENGTH = "statistics.length";
    public static final String STATISTICS_YEAR = "statistics.year";
    public static final String STATISTICS_CAST = "statistics.cast";
    public static final String STATISTICS_COUNTRY = "statistics.country";
    public static final String STATISTICS_LOCATION = "statistics.location";
    public static final String STATISTICS_BOXSET = "statistics.boxset";
    
    /**
     * Menu entries, all with values under "menu.". The constant names here drop that prefix: FILE
     * holds "menu.file" and EXIT holds "menu.exit". This is easy to confuse with the FILTER_ and
     * SORT_ groups below, which use other prefixes.
     */
    public static final String FILE = "menu.file";
    public static final String RECENTS = "menu.recents";
    public static final String NEW_DATABASE = "menu.new_database";
    public static final String OPEN_DATABASE = "menu.open_database";
    public static final String RENAME_DATABASE = "menu.rename_database";
    public static final String BACKUP_DATABASE = "menu.backup_database";
    public static final String REPORT_GENERATOR = "menu.report_generator";
    public static final String EXIT = "menu.exit";
    public static final String ITEMS = "menu.items";
    public static final String ADD_ITEMS = "menu.add_items";
    /**
     * ADD_FROM_SOURCE's value is "menu.add_items_from_source", longer than its name, so searching
     * the values for "add_from_source" finds only the dialog entries further down.
     */
    public static final String ADD_FROM_SOURCE = "menu.add_items_from_source";
    public static final String DEL_ITEMS  = "menu.del_items";
    public static final String CHANGE_TYPE = "menu.change_type";
    public static final String IMPORT_INFO = "menu.import_info";
    public static final String IMPORT_TECHNICAL_INFO = "menu.import_technical_info";
    public static final String RENUMBER = "menu.renumber";
    public static final String GO_TO_URL = "menu.go_to_url";
    public static final String SUGGEST = "menu.suggest";
    public static final String VIEW  = "menu.view";
    public static final String SORT = "menu.sort";
    public static final String FILTER = "menu.filter";
    public static final String FILTER_REPEATED = "menu.filter_repeated";
    /**
     * FILTER_DECADES separates with a dot ("menu.filter.decades"), while its neighbours use an
     * underscore ("menu.filter_rating", "menu.filter_length"). Copy the exact value rather than
     * building it from that pattern.
     */
    public static final String FILTER_DECADES = "menu.filter.decades";
    public static final String FILTER_RATING = "menu.filter_rating";
    public static final String FILTER_LENGTH = "menu.filter_length";
    public static final String FILTER_ADDED_DATE = "menu.filter_added_date";
    public static final String SEARCH = "menu.search";
    public static final String SIMPLE_SEARCH = "menu.simple_search";
    public static final String ADVANCED_SEARCH = "menu.advanced_search";
    public static final String ASSISTED_SEARCH = "menu.assisted_search";
    public static final String ASSISTED_TITLE_SEARCH = "menu.assisted_title_search";
    public static final String ASSISTED_DIRECTOR_SEARCH = "menu.assisted_director_search";
    public static final String ASSISTED_ACTOR_SEARCH = "menu.assisted_actor_search";
    public static final String TOOLS = "menu.tools";
    public static final String STATISTICS = "menu.statistics";
    public static final String DB_INFO = "menu.db_info";
    public static final String SETTINGS = "menu.settings";
    public static final String LANGUAGES = "menu.languages";
    public static final String ABOUT = "menu.about";
    public static final String SHOW_SHORCUTS = "menu.show_shortcuts";
    public static final String DONATE = "menu.donate";
    public static final String PATREON = "menu.patreon";
    public static final String ABOUT_TALNONIX = "menu.about_talnonix";

    /**
     * Five view-mode entries under "view.", one per named layout, from details to simple.
     */
    public static final String VIEW_DETAILS = "view.details";
    public static final String VIEW_PLOT = "view.plot";
    public static final String VIEW_MINI = "view.mini";
    public static final String VIEW_MICRO = "view.micro";
    public static final String VIEW_SIMPLE = "view.simple";

    /**
     * Sort orders come in asc/desc pairs for nine criteria (id, key, title, natural, original
     * title, rating, length, year, size), giving 18 constants. Each value is
     * "sort.<criterion>.<direction>", with the direction as its own dotted segment, e.g.
     * "sort.original_title.desc".
     */
    public static final String SORT_ID_ASC = "sort.id.asc";
    public static final String SORT_ID_DESC = "sort.id.desc";
    public static final String SORT_KEY_ASC = "sort.key.asc";
    public static final String SORT_KEY_DESC = "sort.key.desc";
    public static final String SORT_TITLE_ASC = "sort.title.asc";
    public static final String SORT_TITLE_DESC = "sort.title.desc";
    public static final String SORT_NATURAL_ASC = "sort.natural.asc";
    public static final String SORT_NATURAL_DESC = "sort.natural.desc";
    public static final String SORT_ORIGINAL_TITLE_ASC = "sort.original_title.asc";
    public static final String SORT_ORIGINAL_TITLE_DESC = "sort.original_title.desc";
    public static final String SORT_RATING_ASC = "sort.rating.asc";
    public static final String SORT_RATING_DESC = "sort.rating.desc";
    public static final String SORT_LENGTH_ASC = "sort.length.asc";
    public static final String SORT_LENGTH_DESC = "sort.length.desc";
    public static final String SORT_YEAR_ASC = "sort.year.asc";
    public static final String SORT_YEAR_DESC = "sort.year.desc";
    public static final String SORT_SIZE_ASC = "sort.size.asc";
    public static final String SORT_SIZE_DESC = "sort.size.desc";

    /**
     * RESET_FILTER lives under "text.", not "filter.", although it sits with the filter entries.
     * Every other value from FILTER_ALL down to FILTER_SUGGEST starts with "filter.".
     */
    public static final String RESET_FILTER = "text.reset_filter";
    public static final String FILTER_ALL = "filter.all";
    /**
     * Type filters use plural last segments ("filter.movies", "filter.documentaries"), unlike the
     * singular "type." values at the top. "filter.other" keeps the singular form.
     */
    public static final String FILTER_MOVIES = "filter.movies";
    public static final String FILTER_SERIES = "filter.series";
    public static final String FILTER_DOCUMENTARIES = "filter.documentaries";
    public static final String FILTER_OTHER = "filter.other";
    /**
     * Yes/no filter pairs for seen, marked, loaned and favorite, each with a plain and a "not_"
     * value. The cover pair below lists the negative "no_cover" first, but the order of
     * declarations has no effect on the values.
     */
    public static final String FILTER_SEEN = "filter.seen";
    public static final String FILTER_NOT_SEEN = "filter.not_seen";
    public static final String FILTER_MARKED = "filter.marked";
    public static final String FILTER_NOT_MARKED = "filter.not_marked";
    public static final String FILTER_LOANED = "filter.loaned";
    public static final String FILTER_NOT_LOANED = "filter.not_loaned";
    public static final String FILTER_FAVORITE = "filter.favorite";
    public static final String FILTER_NOT_FAVORITE = "filter.not_favorite";
    public static final String FILTER_NO_COVER = "filter.no_cover";
    public static final String FILTER_COVER = "filter.cover";
    /**
     * Two repeated-entry filters, one on title alone and one on title plus year.
     * "filter.repeated_title" is a prefix of "filter.repeated_title_year".
     */
    public static final String FILTER_REPEATED_TITLE = "filter.repeated_title";
    public static final String FILTER_REPEATED_TITLE_YEAR = "filter.repeated_title_year";
    /**
     * Ten year-band filters, from "filter.prior_1930" through "filter.after_2000" plus
     * "filter.no_year". The values only name the bands: the years each band covers are not stored
     * here.
     */
    public static final String FILTER_PRIOR_1930 = "filter.prior_1930";
    public static final String FILTER_30S = "filter.30s";
    public static final String FILTER_40S = "filter.40s";
    public static final String FILTER_50S = "filter.50s";
    public static final String FILTER_60S = "filter.60s";
    public static final String FILTER_70S = "filter.70s";
    public static final String FILTER_80S = "filter.80s";
    public static final String FILTER_90S = "filter.90s";
    public static final String FILTER_AFTER_2000 = "filter.after_2000";
    public static final String FILTER_NO_YEAR = "filter.no_year";
    /**
     * Four rating bands plus a no-rating entry. As with the year bands, these strings hold no
     * thresholds, so changing a band's limits involves no change here.
     */
    public static final String FILTER_LOW_RATING = "filter.low_rating";
    public static final String FILTER_MEDIUM_RATING = "filter.medium_rating";
    public static final String FILTER_MEDIUM_HIGH_RATING = "filter.medium_high_rating";
    public static final String FILTER_HIGH_RATING = "filter.high_rating";
    public static final String FILTER_NO_RATING = "filter.no_rating";
    /**
     * Three runtime bands plus a no-runtime entry. The values say "runtime", while the matching
     * menu entry FILTER_LENGTH and the field FIELD_LENGTH say "length".
     */
    public static final String FILTER_LOW_RUNTIME = "filter.low_runtime";
    public static final String FILTER_MEDIUM_RUNTIME = "filter.medium_runtime";
    public static final String FILTER_HIGH_RUNTIME = "filter.high_runtime";
    public static final String FILTER_NO_RUNTIME = "filter.no_runtime";
    /**
     * Added-date windows from today to last year, plus "filter.last_added". No day counts or dates
     * are stored in this class; the strings only name the windows.
     */
    public static final String FILTER_ADDED_TODAY = "filter.added_today";
    public static final String FILTER_ADDED_YESTERDAY = "filter.added_yesterday";
    public static final String FILTER_ADDED_LAST_WEEK = "filter.added_last_week";
    public static final String FILTER_ADDED_LAST_MONTH = "filter.added_last_month";
    public static final String FILTER_ADDED_LAST_YEAR = "filter.added_last_year";
    public static final String FILTER_LAST_ADDED = "filter.last_added";
    /**
     * FILTER_SUGGEST ("filter.suggest") and the menu entry SUGGEST ("menu.suggest") are distinct
     * values with the same last segment.
     */
    public static final String FILTER_SUGGEST = "filter.suggest";

    /**
     * The value says "chapters_manager" while the constant name says episodes. Only the value
     * takes part in any lookup.
     */
    public static final String TOOLBAR_EPISODES_MANAGER = "toolbar.chapters_manager";

    /**
     * Four entries under "movieslist.". TEXT_RESET_TOOLTIP and TEXT_SELECT_ALL have TEXT_ names
     * but "movieslist." values, so they do not appear among the "text." entries.
     */
    public static final String TEXT_RESET_TOOLTIP = "movieslist.reset";
    public static final String TEXT_SELECT_ALL = "movieslist.select_all";
    public static final String MOVIESLIST_SEARCH = "movieslist.search";
    public static final String MOVIESLIST_SEARCH_MESSAGE = "movieslist.search_message";

    /**
     * The settings entry plus twelve style entries under "actionbar.style.". Each style value
     * joins its parts with underscores, and the order of the parts matters: "year_title" and
     * "title_year" are different values.
     */
    public static final String ACTIONBAR_SETTINGS = "actionbar.settings";
    public static final String ACTIONBAR_STYLE_TITLE = "actionbar.style.title";
    public static final String ACTIONBAR_STYLE_TITLE_YEAR = "actionbar.style.title_year";
    public static final String ACTIONBAR_STYLE_TITLE_YEAR_MEDIA = "actionbar.style.title_year_media";
    public static final String ACTIONBAR_STYLE_TITLE_YEAR_LENGTH = "actionbar.style.title_year_length";
    public static final String ACTIONBAR_STYLE_TITLE_YEAR_LOCATION = "actionbar.style.title_year_location";
    public static final String ACTIONBAR_STYLE_TITLE_YEAR_RATING = "actionbar.style.title_year_rating";
    public static final String ACTIONBAR_STYLE_ORIGINAL_TITLE_YEAR = "actionbar.style.original_title_year";
    public static final String ACTIONBAR_STYLE_ORIGINAL_TITLE_YEAR_RATING = "actionbar.style.original_title_year_rating";
    public static final String ACTIONBAR_STYLE_KEY_TITLE = "actionbar.style.key_title";
    public static final String ACTIONBAR_STYLE_KEY_TITLE_YEAR = "actionbar.style.key_title_year";
    public static final String ACTIONBAR_STYLE_KEY_TITLE_RATING = "actionbar.style.key_title_rating";
    public static final String ACTIONBAR_STYLE_YEAR_TITLE = "actionbar.style.year_title";

    /**
     * The only entry under "shared_ctrl."; it nests two further segments, "select_type.header".
     */
    public static final String SHARED_CTRL_SELECT_TYPE_HEADER = "shared_ctrl.select_type.header";
    
    /**
     * Dialog button labels under "dlg." with a "button_" last segment. DLG_BUTTON_CANCEL's value
     * is a prefix of DLG_BUTTON_CANCEL_ALL's value.
     */
    public static final String DLG_BUTTON_OK = "dlg.button_ok";
    public static final String DLG_BUTTON_CANCEL = "dlg.button_cancel";
    public static final String DLG_BUTTON_CANCEL_ALL = "dlg.button_cancel_all";
    public static final String DLG_BUTTON_ADD = "dlg.button_add";
    public static final String DLG_BUTTON_DOWNLOAD = "dlg.button_download";
    public static final String DLG_BUTTON_APPLY_CHANGES = "dlg.button_apply_changes";    
    
    /**
     * From here, most dialog entries follow "dlg.<dialog>.<part>", where part is usually message,
     * header or title. The about dialog adds disclaimer, homepage, forum and icons parts.
     */
    public static final String DLG_ABOUT_DISCLAIMER = "dlg.about.disclaimer";
    public static final String DLG_ABOUT_HOMEPAGE = "dlg.about.homepage";
    public static final String DLG_ABOUT_FORUM = "dlg.about.forum";
    public static final String DLG_ABOUT_ICONS = "dlg.about.icons";

    public static final String DLG_ADD_ITEMS_MESSAGE = "dlg.add_items.message";
    public static final String DLG_ADD_ITEMS_HEADER = "dlg.add_items.header";

    /**
     * The add-from-source dialog carries three option labels besides its message and header:
     * choose_dir, recursive_search and import_technical_data.
     */
    public static final String DLG_ADD_FROM_SOURCE_MESSAGE = "dlg.add_from_source.message";
    public static final String DLG_ADD_FROM_SOURCE_HEADER = "dlg.add_from_source.header";
    public static final String DLG_ADD_FROM_SOURCE_CHOOSE_DIR = "dlg.add_from_source.choose_dir";
    public static final String DLG_ADD_FROM_SOURCE_RECURSIVE_SEARCH = "dlg.add_from_source.recursive_search";
    public static final String DLG_ADD_FROM_SOURCE_IMPORT_TECHNICAL_DATA = "dlg.add_from_source.import_technical_data";

    /**
     * DLG_ADVANCED_SEARCH_SELECT_FIELDS and DLG_ADVANCED_SEARCH_SELECT_FIELD differ only by a
     * final "s", and the shorter value is a prefix of the longer one.
     */
    public static final String DLG_ADVANCED_SEARCH_MESSAGE = "dlg.advanced_search.message";
    public static final String DLG_ADVANCED_SEARCH_HEADER = "dlg.advanced_search.header";
    public static final String DLG_ADVANCED_SEARCH_SEARCH_BETWEEN_YEARS = "dlg.advanced_search.search_between_years";
    public static final String DLG_ADVANCED_SEARCH_FROM = "dlg.advanced_search.from";
    public static final String DLG_ADVANCED_SEARCH_TO = "dlg.advanced_search.to";
    public static final String DLG_ADVANCED_SEARCH_SELECT_FIELDS = "dlg.advanced_search.select_fields";
    public static final String DLG_ADVANCED_SEARCH_SELECT_FIELD = "dlg.advanced_search.select_field";
    public static final String DLG_ADVANCED_SEARCH_CONTAINS = "dlg.advanced_search.contains";

    public static final String DLG_ASSISTED_SEARCH_MESSAGE = "dlg.assisted_search.message";
    
    public static final String DLG_CHANGE_TYPE_MESSAGE = "dlg.change_type.message";
    
    /**
     * The db-info dialog nests one level deeper than most: headers sit under "dlg.db_info.header."
     * and body texts under "dlg.db_info.text.".
     */
    public static final String DLG_DB_INFO_MESSAGE = "dlg.db_info.message";
    public static final String DLG_DB_INFO_HEADER_BASIC_INFO = "dlg.db_info.header.basic_info";
    public static final String DLG_DB_INFO_HEADER_CONTENT = "dlg.db_info.header.content";
    public static final String DLG_DB_INFO_HEADER_STATUS = "dlg.db_info.header.status";
    public static final String DLG_DB_INFO_TEXT_NAME = "dlg.db_info.text.name";
    public static final String DLG_DB_INFO_TEXT_DB_SIZE = "dlg.db_info.text.db_size";
    public static final String DLG_DB_INFO_TEXT_COVERS = "dlg.db_info.text.covers";
    public static final String DLG_DB_INFO_TEXT_ACTORS = "dlg.db_info.text.actors";
    public static final String DLG_DB_INFO_TEXT_OPEN_LOCATION = "dlg.db_info.text.open_location";

    /**
     * Title, message and header triple for the cast editor, the same three-part pattern used by
     * the filter, search-more-covers, custom-script and updates dialogs.
     */
    public static final String DLG_EDIT_CAST_TITLE = "dlg.edit_cast.title";
    public static final String DLG_EDIT_CAST_MESSAGE = "dlg.edit_cast.message";
    public static final String DLG_EDIT_CAST_HEADER = "dlg.edit_cast.header";
    
    /**
     * Generic dialog titles for errors and information; each has only a title entry.
     */
    public static final String DLG_ERROR_TITLE = "dlg.error.title";

    public static final String DLG_FILTER_TITLE = "dlg.filter.title";
    public static final String DLG_FILTER_MESSAGE = "dlg.filter.message";
    public static final String DLG_FILTER_HEADER = "dlg.filter.header";

    /**
     * The path dialog nests its two headers, "dir" and "name", under "dlg.get_path.header.".
     */
    public static final String DLG_GET_PATH_HEADER_DIR = "dlg.get_path.header.dir";
    public static final String DLG_GET_PATH_HEADER_NAME = "dlg.get_path.header.name";

    public static final String DLG_INFO_TITLE = "dlg.info.title";
    
    public static final String DLG_OPTIONS_SELECTION_TITLE = "dlg.options_selection.title";
    public static final String DLG_OPTIONS_SELECTION_MESSAGE = "dlg.options_selection.message";

    public static final String DLG_RENUMBER_MESSAGE = "dlg.renumber.message";
    public static final String DLG_RENUMBER_HEADER = "dlg.renumber.header";

    /**
     * The report-generator values mix separators. MESSAGE, REPORT_TITLE and SELECT_LIST_TO_EXPORT
     * use "dlg.report_generator_" with an underscore, while HEADER, CURRENT_FILTER and
     * SELECTED_ITEMS use "dlg.report_generator." with a dot. The six do not share one dotted
     * prefix.
     */
    public static final String DLG_REPORT_GENERATOR_MESSAGE = "dlg.report_generator_message";
    public static final String DLG_REPORT_GENERATOR_HEADER = "dlg.report_generator.header";
    public static final String DLG_REPORT_GENERATOR_REPORT_TITLE  = "dlg.report_generator_report_title";
    public static final String DLG_REPORT_GENERATOR_SELECT_LIST_TO_EXPORT  = "dlg.report_generator_select_list_to_export";
    public static final String DLG_REPORT_GENERATOR_CURRENT_FILTER = "dlg.report_generator.current_filter";
    public static final String DLG_REPORT_GENERATOR_SELECTED_ITEMS = "dlg.report_generator.selected_items";
    
    /**
     * Title and message use "dlg.search_more_covers.", but the header value joins with an
     * underscore ("dlg.search_more_covers_header"), so it falls outside that dotted group.
     */
    public static final String DLG_SEARCH_MORE_COVERS_TITLE = "dlg.search_more_covers.title";
    public static final String DLG_SEARCH_MORE_COVERS_MESSAGE = "dlg.search_more_covers.message";
    public static final String DLG_SEARCH_MORE_COVERS_HEADER = "dlg.search_more_covers_header";
    
    public static final String DLG_SELECT_ACTION_BAR_STYLE_MESSAGE = "dlg.select_action_bar_style.message";
    public static final String DLG_SELECT_ACTION_BAR_STYLE_HEADER = "dlg.select_action_bar_style.header";
    
    /**
     * "dlg.select_custom_script.header" is a prefix of "dlg.select_custom_script.header.select".
     * The three text entries all, none and invert sit under ".text.".
     */
    public static final String DLG_SELECT_CUSTOM_SCRIPT_TITLE = "dlg.select_custom_script.title";
    public static final String DLG_SELECT_CUSTOM_SCRIPT_MESSAGE = "dlg.select_custom_script.message";
    public static final String DLG_SELECT_CUSTOM_SCRIPT_HEADER = "dlg.select_custom_script.header";
    public static final String DLG_SELECT_CUSTOM_SCRIPT_HEADER_SELECT = "dlg.select_custom_script.header.select";
    public static final String DLG_SELECT_CUSTOM_SCRIPT_TEXT_ALL = "dlg.select_custom_script.text.all";
    public static final String DLG_SELECT_CUSTOM_SCRIPT_TEXT_NONE = "dlg.select_custom_script.text.none";  
    public static final String DLG_SELECT_CUSTOM_SCRIPT_TEXT_INVERT = "dlg.select_custom_script.text.invert";
    
    public static final String DLG_SELECT_LANGUAGE_MESSAGE = "dlg.select_language.message";
    public static final String DLG_SELECT_LANGUAGE_HEADER = "dlg.select_language.header";
    
    public static final String DLG_SIMPLE_SEARCH_MESSAGE = "dlg.simple_search.message";
    public static final String DLG_SIMPLE_SEARCH_HEADER = "dlg.simple_search.header";

    /**
     * Task dialog title and message, with no header entry.
     */
    public static final String DLG_TASK_TITLE = "dlg.task.title";
    public static final String DLG_TASK_MESSAGE = "dlg.task.message";

    /**
     * The trailer dialog has only a title entry; the updates dialog below has the full title,
     * message and header set.
     */
    public static final String DLG_TRAILER_TITLE = "dlg.trailer.title";

    public static final String DLG_UPDATES_TITLE = "dlg.updates.title";
    public static final String DLG_UPDATES_MESSAGE = "dlg.updates.message";
    public static final String DLG_UPDATES_HEADER = "dlg.updates.header";

    /**
     * Message entries for episodes and statistics under "message.". MESSAGE_ADD_EDIT_EPISODE and
     * TEXT_ADD_EDIT_EPISODE share the last segment "add_edit_episode" but differ in prefix, so
     * they are separate values.
     */
    public static final String MESSAGE_ADD_EDIT_EPISODE = "message.add_edit_episode";
    public static final String MESSAGE_CONFIRM_DELETE_SELECTED_EPISODES = "message.confirm_delete_selected_episodes";
    public static final String MESSAGE_EPISODES_MANAGER = "message.episodes_manager";
    public static final String MESSAGE_STATISTICS = "message.statistics";

    /**
     * General "text." entries, listed mostly alphabetically by constant name. Several values are
     * prefixes of others, e.g. "text.add_episode" and "text.add_episode_full_path", or
     * "text.episodes" and "text.episodes_editor".
     */
    public static final String TEXT_ADD_EDIT_EPISODE = "text.add_edit_episode";
    public static final String TEXT_ADD_EPISODE = "text.add_episode";
    public static final String TEXT_ADD_EPISODE_FULL_PATH = "text.add_episode_full_path";
    public static final String TEXT_AVAILABLE = "text.available";
    public static final String TEXT_DELETE_EPISODE = "text.delete_episode";
    public static final String TEXT_DELETE_SELECTED_EPISODES = "text.delete_selected_episodes";
    public static final String TEXT_DOWNLOAD_PARAMETERS = "text.download_parameters";
    public static final String TEXT_DOUBLE_CLICK_TO_FILTER = "text.double_click_to_filter";
    public static final String TEXT_EDIT_EPISODE = "text.edit_episode";
    public static final String TEXT_EPISODES = "text.episodes";
    public static final String TEXT_EPISODES_EDITOR = "text.episodes_editor";
    public static final String TEXT_FILTER_UNWANTED_CHARS = "text.filter_unwanted_chars";
    public static final String TEXT_IMPORT_INFO = "text.import_info";
    public static final String TEXT_IMPORT_INFO_TOOLTIP = "text.import_info_tooltip";
    public static final String TEXT_IMPORT_INFO_NO_RESULTS = "text.import_info_no_results";
    public static final String TEXT_ITEMS = "text.items";
    public static final String TEXT_MARK_AVAILABLE_NOT_AVAILABLE = "text.mark_available_not_available";
    public static final String TEXT_MARK_SEEN_NOT_SEEN = "text.mark_seen_not_seen";
    public static final String TEXT_NO_CONNECTION = "text.no_connection";
    public static final String TEXT_NO_DATA_AVAILABLE = "text.no_data_available";
    public static final String TEXT_NUMBER = "text.number";
    public static final String TEXT_PLAY_EPISODE = "text.play_episode";
    public static final String TEXT_PREVIEW_PAGE = "text.preview_page";
    public static final String TEXT_PROFILE = "text.profile";
    public static final String TEXT_RESULTS = "text.results";
    public static final String TEXT_SCRIPT = "text.script";
    public static final String TEXT_SEASON = "text.season";
    public static final String TEXT_SEASONS = "text.seasons";
    public static final String TEXT_SEEN = "text.seen";
    public static final String TEXT_SELECT_STATISTICS = "text.select_statistics";
    public static final String TEXT_SELECT_TITLE_TO_IMPORT = "text.select_title_to_import";
    public static final String TEXT_STATISTICS_CHART = "text.statistics_chart";

    /**
     * From here, entries are added without grouping. NEW_DATABASE_MESSSAGE holds
     * "dlg.new_db.message", which shares the "dlg.new_db." prefix with the two header entries
     * declared further down.
     */
    public static final String NEW_DATABASE_MESSSAGE = "dlg.new_db.message";
    public static final String TEXT_SELECT_FOLDER = "text.select_folder";
    /**
     * Backup wording is spread over several distinct values: these four, the
     * MAIN_PRESENTER_BACKUP_ ones and the "dlg.backup." ones below. Each is its own string.
     */
    public static final String MESSAGE_BACKUP_DATABASE = "message.backup_database";    
    public static final String TEXT_PERFORMING_DB_BACKUP = "text.performing_db_backup";
    public static final String TEXT_BACKUP_SUCCESS = "text.backup_success";
    public static final String MESSAGE_BACKUP_SUCCESS = "message.backup_success";
    public static final String TEXT_SAVE_AS_PDF = "text.save_as_pdf";
    public static final String TEXT_GENERATING_PDF_FILE = "text.generating_pdf_file";
    public static final String TEXT_ADDITIONAL_OPTIONS = "text.additional_options";
    public static final String TEXT_SAME_NUMBER = "text.same_number";
    public static final String TEXT_SHOW_ONLY_ADDED_ITEMS = "text.show_only_added_items";
    /**
     * MESSAGE_DEL_IEMS holds "message.del_items" and goes with TEXT_DELETING_ITEMS, in the same
     * message/text split as the import-info entries that follow.
     */
    public static final String MESSAGE_DEL_IEMS = "message.del_items";
    public static final String TEXT_DELETING_ITEMS = "text.deleting_items";
    public static final String MESSAGE_IMPORT_INFO = "message.import_info";
    public static final String TEXT_CHOOSE_FILE_TO_IMPORT_INFO_FROM = "text.choose_file_to_import_info_from";
    /**
     * Four cover actions: add from file, add from clipboard, delete, and search for more covers.
     */
    public static final String TEXT_ADD_COVER_FROM_FILE = "text.add_cover_from_file";
    public static final String TEXT_ADD_COVER_FROM_CLIPBOARD= "text.add_cover_from_clipboard";
    public static final String TEXT_DELETE_COVER = "text.delete_cover";
    public static final String TEXT_SEARCH_MORE_COVERS = "text.search_more_covers";

    /**
     * Cast actions, including three ways to add a photo: from a file, from the clipboard or from
     * TMDB. Each has its own "text.add_photo_from_" value.
     */
    public static final String TEXT_EDIT_CAST = "text.edit_cast";
    public static final String TEXT_SEARCH_CAST_ON_INTERNET = "text.search_cast_on_internet";
    public static final String TEXT_SHOW_FILMOGRAPHY = "text.show_filmography";
    public static final String TEXT_ADD_PHOTO_FROM_FILE = "text.add_photo_from_file";
    public static final String TEXT_ADD_PHOTO_FROM_CLIPBOARD = "text.add_photo_from_clipboard";
    public static final String TEXT_ADD_PHOTO_FROM_TMDB = "text.add_photo_from_tmdb";
    public static final String TEXT_DOUBLE_CLICK = "text.double_click";
    public static final String TEXT_DELETE_PHYSICAL_FILE = "text.delete_physical_file";
    public static final String MESSAGE_MEDIAINFO_NOT_AVAILABLE = "message.mediainfo_not_available";

    /**
     * Section labels for video file, video info, user data and collector data, followed by
     * cover-download and cover-deletion messages.
     */
    public static final String TEXT_VIDEO_FILE = "text.video_file";
    public static final String TEXT_VIDEO_INFO_DATA = "text.video_info_data";
    public static final String TEXT_USER_DATA = "text.user_data";
    public static final String TEXT_COLLECTORS_DATA = "text.collectors_data";
    public static final String MESSAGE_DELETE_COVER_CONFIRM = "message.delete_cover_confirm";
    public static final String MESSAGE_DOWNLOADING_COVERS = "message.downloading_covers";
    public static final String TEXT_ERROR_DOWNLOADING_COVERS = "text.error_downloading_covers";
    /**
     * TEXT_ERROR_DOWNLOADING_COVERS_MESSAGE has a TEXT_ name but a "message." value. Its partner
     * TEXT_ERROR_DOWNLOADING_COVERS holds the "text." value with the same last segment.
     */
    public static final String TEXT_ERROR_DOWNLOADING_COVERS_MESSAGE = "message.error_downloading_covers";
    public static final String TEXT_NO_COVERS_AVAILABLE = "text.no_covers_available";
    public static final String MESSAGE_NO_COVERS_AVAILABLE = "message.no_covers_available";
    
    /**
     * Entries under "main_presenter.". The backup success and error entries nest one level deeper
     * ("backup_success.title"), while add, delete and go-to-url mostly join with underscores
     * ("del_items_title"). Go-to-url also nests (".go_to_url.title").
     */
    public static final String MAIN_PRESENTER_LOAD_DB_MESSAGE = "main_presenter.load_db_message";
    public static final String MAIN_PRESENTER_LOAD_DB_ERROR = "main_presenter.load_db_error";
    public static final String MAIN_PRESENTER_ADD_ITEMS_MESSAGE = "main_presenter.add_items_message";
    public static final String MAIN_PRESENTER_DEL_ITEMS_TITLE = "main_presenter.del_items_title";
    public static final String MAIN_PRESENTER_DEL_ITEMS_MESSAGE = "main_presenter.del_items_message";
    public static final String MAIN_PRESENTER_DEL_ITEMS_PROGRESS = "main_presenter.del_items_progress";    
    public static final String MAIN_PRESENTER_BACKUP_PROGRESS = "main_presenter.backup_progress";
    public static final String MAIN_PRESENTER_BACKUP_SUCCESS_TITLE = "main_presenter.backup_success.title";
    public static final String MAIN_PRESENTER_BACKUP_SUCCESS_MESSAGE = "main_presenter.backup_success.message";
    public static final String MAIN_PRESENTER_BACKUP_ERROR_TITLE = "main_presenter.backup_error.title";
    public static final String MAIN_PRESENTER_BACKUP_ERROR_MESSAGE = "main_presenter.backup_error.message";
    public static final String MAIN_PRESENTER_GO_TO_URL_TITLE = "main_presenter.go_to_url.title";
    public static final String MAIN_PRESENTER_GO_TO_URL_MESSAGE = "main_presenter.go_to_url.message";
    
    /**
     * ERROR_MESSAGE_ constants hold "error." values. ERROR_DIRECTORY_DOESNT_EXIST further down
     * also uses this prefix.
     */
    public static final String ERROR_MESSAGE_OUTDATED_VERSION = "error.outdated_version";
    public static final String ERROR_MESSAGE_OUTDATED_JAVA_VERSION = "error.outdated_java_version";
    public static final String ERROR_MESSAGE_APP_IS_RUNNING = "error.app_is_running";
    public static final String ERROR_MESSAGE_STARTING_APP = "error.starting_app";

    /**
     * The type is written as java.lang.String, which is the same type as the plain String used
     * elsewhere, so this field behaves like the others.
     */
    public static final java.lang.String DLG_NEW_DB_DIR_HEADER = "dlg.new_db.db_dir_header";
    public static final String DLG_NEW_DB_NAME_HEADER = "dlg.new_db.db_name_header";
    public static final String DLG_RENAME_DB_MESSAGE = "dlg.rename_db.message";

    /**
     * These three values sit under "dlg.backup." even though the constant names lack the DLG_
     * prefix.
     */
    public static final String PERFORMING_BACKUP = "dlg.backup.performing";
    public static final String BACKUP_ERROR = "dlg.backup.error_title";
    public static final String BACKUP_ERROR_MESSAGE = "dlg.backup.error_message";

    public static final String DLG_SELECT_TYPE_TITLE = "dlg.select_type.title";

    public static final String DIALOGS_HOLDER_OPEN_DB_TITLE = "dialogs_holder.open_db_title";
    /**
     * TEXT_SELECT holds "texts.select" with a plural prefix, so a test for the "text." prefix does
     * not match it.
     */
    public static final String TEXT_SELECT = "texts.select";

    public static final String DLG_SHOW_SHORTCUTS_MESSAGE = "dlg.show_shortcuts.message";
    public static final String DLG_SHOW_SHORTCUTS_HEADER = "dlg.show_shortcuts.header";
    /**
     * The import dialog has a title and three step entries, preparing, importing and finishing.
     * Each step is its own value.
     */
    public static final String DLG_IMPORT_FROM_OLD_VERSION_TITLE = "dlg.import_from_old_version.title";
    public static final String DLG_IMPORT_FROM_OLD_VERSION_PREPARING = "dlg.import_from_old_version.preparing";
    public static final String DLG_IMPORT_FROM_OLD_VERSION_IMPORTING = "dlg.import_from_old_version.importing";
    public static final String DLG_IMPORT_FROM_OLD_VERSION_FINISHING = "dlg.import_from_old_version.finishing";
    public static final String DLG_STATISTICS_TITLE = "dlg.statistics.title";
    public static final String DLG_IMPORT_INFO_TITLE = "dlg.import_info.title";
    public static final String MESSAGES_GETTING_INFO = "messages.getting_info";
    public static final String ERROR_DIRECTORY_DOESNT_EXIST = "error.directory_doesnt_exist";
    /**
     * ADDING_ITEMS uses its own "adding." prefix, while SAVING_DATA, despite its name, sits under
     * "text.".
     */
    public static final String ADDING_ITEMS = "adding.items";
    public static final String SAVING_DATA = "text.saving_data";
    public static final String TEXT_IMPORTING_ACTOR = "text.importing_actor";
    public static final String TEXT_IMPORTING_COVER = "text.importing_cover";
    public static final String TEXT_IMPORTING_EPISODES = "text.importing_episodes";
    public static final String TEXT_MULTIPLE_UPDATE = "text.multiple_update";
    public static final String MESSAGE_MULTIPLE_UPDATE = "message.multiple_update";
    public static final String MESSAGE_ERROR_RENAMING_DB = "message.error_renaming_db";
    public static final String TEXT_ERROR_RENAMING_DB = "text.error_renaming_db";
    public static final String TEXT_IMPORTING_INFO = "text.importing_info";
    /**
     * PREFERENCES_ constants hold values that start with "text.preferences_", joined by an
     * underscore rather than a dot. The two PREFERENCE_ constants (singular) follow the same value
     * pattern.
     */
    public static final String PREFERENCES_RESTART_REQUIRED = "text.preferences_restart_required";
    public static final String PREFERENCES_MAIN_TAB = "text.preferences_main_tab";
    public static final String PREFERENCES_MOVIESLIST_TAB = "text.preferences_movieslist_tab";
    public static final String PREFERENCES_USERDATA_TAB = "text.preferences_userdata_tab";
    public static final String PREFERENCES_ON_START = "text.preferences_on_start";
    public static final String PREFERENCES_CHECK_UPDATES = "text.preferences_check_updates";
    public static final String PREFERENCES_CHOOSE_LANGUAGE = "text.preferences_choose_language";
    public static final String PREFERENCES_LANGUAGE = "text.preferences_language";
    public static final String PREFERENCES_CHOOSE_FONT = "text.preferences_choose_font";
    public static final String PREFERENCES_FONT_SIZE = "text.preferences_font_size";
    public static final String PREFERENCES_BACKUP_EVERY = "text.preferences_backup_every";
    public static final String PREFERENCES_NUM_OF_DAYS = "text.preferences_num_of_days";
    public static final String PREFERENCES_COVERS = "text.preferences_covers";
    public static final String PREFERENCES_MAINTAIN_ASPECT_RATIO = "text.preferences_maintain_aspect_ratio";
    public static final String PREFERENCES_COVERS_WARNING = "text.preferences_covers_warning";
    public static final String PREFERENCES_HIGHLIGHT_CAST_NAMES = "text.preferences_highlight_cast_names";
    public static final String PREFERENCES_FIELDS_TO_SHOW = "text.preferences_fields_to_show";
    public static final String PREFERENCES_LINE = "text.preferences_line";
    public static final String PREFERENCES_MOVIES_TITLES = "text.preferences_movies_titles";
    public static final String PREFERENCES_HIGHLIGHT_MOVIES_TITLES = "text.preferences_highlight_movies_titles";
    public static final String PREFERENCES_MINI_COVERS = "text.preferences_mini_covers";
    public static final String PREFERENCES_ENABLE_ZOOM_ON_MINI_COVERS = "text.preferences_enable_zoom_on_mini_covers";
    public static final String PREFERENCE_MOVIESLIST_BACKGROUND = "text.preferences_movieslist_background";
    public static final String PREFERENCE_SHOW_MOVIESLIST_BACKGROUND = "text.preferences_show_movieslist_background";
    public static final String PREFERENCES_USERDATA_NAMES = "text.preferences_userdata_names";
    /**
     * NO_YEAR ("text.no_year") and FILTER_NO_YEAR ("filter.no_year") are separate values with the
     * same last segment.
     */
    public static final String NO_YEAR = "text.no_year";
    /**
     * NO_CAST_FOUND and CAST_FOUND_NO_PHOTO are "message." values, while NO_CAST is a "text."
     * value.
     */
    public static final String NO_CAST_FOUND = "message.no_cast_found";
    public static final String CAST_FOUND_NO_PHOTO = "message.cast_found_no_photo";
    public static final String NO_CAST = "text.no_cast";
    /**
     * Title and message pairs split across prefixes: the title is a "text." value and the message
     * a "message." value with the same last segment. CONFIRM_RESTART and CONFIRM_RESTART_MESSAGE
     * below follow the same split.
     */
    public static final String PLAY_FILE_ERROR_TITLE = "text.play_file_error";
    public static final String PLAY_FILE_ERROR_MESSAGE = "message.play_file_error";
    public static final String CONFIRM_RESTART = "text.confirm_restart";
    public static final String CONFIRM_RESTART_MESSAGE = "message.confirm_restart";

}
