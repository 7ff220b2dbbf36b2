/*
 * Scans an HTML string for signs of structured-data markup by running precompiled,
 * case-insensitive regular expressions over the raw text, without parsing the document. The static
 * Pattern fields form groups: three broad detectors for microdata, RDFa and microformats, then
 * narrower ones for schema.org type URLs, single microdata itemprop names and exact microformat
 * class values. Every has-method except hasSchemaMarkup returns false for null and otherwise
 * reports whether find() locates its one pattern anywhere in the input. hasSchemaMarkup combines
 * the three broad detectors into one answer. Nothing changes after class loading, so the methods
 * can be called in any order.
 */
package elvabex.util;

import java.util.regex.Pattern;

/**
 * Attempts to detect schema markup
 */
public class SchemaUtil {
    
    
    /**
     * Matches the bare text itemtype= or itemprop=, or the word itemscope, anywhere in the input,
     * so a single occurrence decides a positive result; ItemScope or ITEMPROP= count too because
     * of CASE_INSENSITIVE. MULTILINE and DOTALL only affect ^, $ and the dot, and this alternation
     * uses none of them, so keep that in mind when extending it.
     */
    public static final Pattern microDataPattern
            = Pattern.compile("(?:itemtype=|itemprop=|itemscope)",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    
    /**
     * Looks only for the literal typeof=, so markup that uses other RDFa attributes such as
     * property= without any typeof= gives no match. Because the raw text is scanned, typeof=
     * inside a script or comment counts as well.
     */
    public static final Pattern rdfaPattern
            = Pattern.compile("(?:typeof=)",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    
    /**
     * Matches a double-quoted class value that holds hfeed, hentry, h-product, h-review or h-card
     * after at most 50 characters and ends at most 50 characters after that token. Example:
     * class="post hentry" matches, using "post " as 5 of the 50 leading characters and an empty
     * tail; a value with 60 characters before hentry does not match, nor does class='hentry' in
     * single quotes. Since [^"] cannot cross a quote, one match never spans two attributes.
     */
    public static final Pattern microFormatsPattern
            = Pattern.compile("class=\"[^\"]{0,50}h(?:feed|entry|-product|-review|-card)[^\"]{0,50}\"",
                    Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    
    public static final Pattern schemaOrgItemList
            = Pattern.compile("http://schema.org/ItemList",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgInvoice
            = Pattern.compile("http://schema.org/Invoice",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Finds the LocalBusiness URL; a page typed only as Restaurant or Store does not match,
     * because those checks use their own URLs.
     */
    public static final Pattern schemaOrgLocalBusiness
            = Pattern.compile("http://schema.org/LocalBusiness",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgOrder
            = Pattern.compile("http://schema.org/Order",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgOrderItem
            = Pattern.compile("http://schema.org/OrderItem",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgOffer
            = Pattern.compile("http://schema.org/Offer",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgOrganization
            = Pattern.compile("http://schema.org/Organization",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Matches only when Role follows Organization, so a plain Organization URL gives false here.
     */
    public static final Pattern schemaOrgOrganizationRole
            = Pattern.compile("http://schema.org/OrganizationRole",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgPostalAddress
            = Pattern.compile("http://schema.org/PostalAddress",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgPerson
            = Pattern.compile("http://schema.org/Person",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgPriceSpecification
            = Pattern.compile("http://schema.org/PriceSpecification",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgPlace
            = Pattern.compile("http://schema.org/Place",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgProduct
            = Pattern.compile("http://schema.org/Product",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Review pages often carry rating URLs as well; this pattern reports only the Review URL
     * itself.
     */
    public static final Pattern schemaOrgReview
            = Pattern.compile("http://schema.org/Review",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgRating
            = Pattern.compile("http://schema.org/Rating",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * A GovernmentService URL does not match here, because its text after org/ begins with
     * Government rather than Service.
     */
    public static final Pattern schemaOrgService
            = Pattern.compile("http://schema.org/Service",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Independent of LocalBusiness: a page with only the Store URL makes this true and
     * hasSchemaOrgLocalBusiness false.
     */
    public static final Pattern schemaOrgStore
            = Pattern.compile("http://schema.org/Store",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgRestaurant
            = Pattern.compile("http://schema.org/Restaurant",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgNGO
            = Pattern.compile("http://schema.org/NGO",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgDistance
            = Pattern.compile("http://schema.org/Distance",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgVideoObject
            = Pattern.compile("http://schema.org/VideoObject",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgInteractionCounter
            = Pattern.compile("http://schema.org/InteractionCounter",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgImageObject
            = Pattern.compile("http://schema.org/ImageObject",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Question and Answer are separate patterns; neither URL contains the other, so each check is
     * independent.
     */
    public static final Pattern schemaOrgQuestion
            = Pattern.compile("http://schema.org/Question",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgAnswer
            = Pattern.compile("http://schema.org/Answer",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * The SearchAction URL is checked apart from its microdata properties target and query-input,
     * which have their own patterns below.
     */
    public static final Pattern schemaOrgSearchAction
            = Pattern.compile("http://schema.org/SearchAction",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgBlogPosting
            = Pattern.compile("http://schema.org/BlogPosting",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgPeriodical
            = Pattern.compile("http://schema.org/Periodical",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgWebsite
            = Pattern.compile("http://schema.org/Website",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgWebPage
            = Pattern.compile("http://schema.org/WebPage",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgArticle
            = Pattern.compile("http://schema.org/Article",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgPropertyValue
            = Pattern.compile("http://schema.org/PropertyValue",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgAudioObject
            = Pattern.compile("http://schema.org/AudioObject",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgAdministrativeArea
            = Pattern.compile("http://schema.org/AdministrativeArea",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Matches the full AggregateRating URL, which the plain Rating pattern does not cover.
     */
    public static final Pattern schemaOrgAggregateRating
            = Pattern.compile("http://schema.org/AggregateRating",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Substring rule again: a longer type name starting with Book after the same prefix also
     * matches.
     */
    public static final Pattern schemaOrgBook
            = Pattern.compile("http://schema.org/Book",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgCorporation
            = Pattern.compile("http://schema.org/Corporation",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgCreativeWork
            = Pattern.compile("http://schema.org/CreativeWork",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgEducationalOrganization
            = Pattern.compile("http://schema.org/EducationalOrganization",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Any URL whose path starts with Event matches, whichever letter case is used.
     */
    public static final Pattern schemaOrgEvent
            = Pattern.compile("http://schema.org/Event",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern schemaOrgGovernmentPermit
            = Pattern.compile("http://schema.org/GovernmentPermit",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Checked apart from Service; a page may make this true while hasSchemaOrgService stays false.
     */
    public static final Pattern schemaOrgGovernmentService
            = Pattern.compile("http://schema.org/GovernmentService",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Each itemprop pattern needs itemprop=, a double quote, the exact property name and the
     * closing quote with nothing between, so itemprop="jobTitle" matches while
     * itemprop='jobTitle', itemprop=jobTitle or itemprop="jobTitle name" do not.
     */
    public static final Pattern microDataItemPropJobTitle
            = Pattern.compile("itemprop=\"jobTitle\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropProductId
            = Pattern.compile("itemprop=\"productId\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropImage
            = Pattern.compile("itemprop=\"image\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropItemListElement
            = Pattern.compile("itemprop=\"itemListElement\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropLocation
            = Pattern.compile("itemprop=\"location\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropLowPrice
            = Pattern.compile("itemprop=\"lowPrice\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropMember
            = Pattern.compile("itemprop=\"member\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * The quote before name means itemprop="alternateName" does not match, and the quote after it
     * means itemprop="names" does not either.
     */
    public static final Pattern microDataItemPropName
            = Pattern.compile("itemprop=\"name\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropNumberOfPages
            = Pattern.compile("itemprop=\"numberOfPages\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropOfferCount
            = Pattern.compile("itemprop=\"offerCount\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropOffers
            = Pattern.compile("itemprop=\"offers\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropOpeningHours
            = Pattern.compile("itemprop=\"openingHours\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropParentOrganization
            = Pattern.compile("itemprop=\"parentOrganization\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropPerformer
            = Pattern.compile("itemprop=\"performer\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropPostalCode
            = Pattern.compile("itemprop=\"postalCode\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropPreviousStartDate
            = Pattern.compile("itemprop=\"previousStartDate\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropPriceCurrency
            = Pattern.compile("itemprop=\"priceCurrency\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * The closing quote is what separates this from priceCurrency and priceRange: in
     * itemprop="priceCurrency" the character after price is C, not a quote, so there is no match.
     */
    public static final Pattern microDataItemPropPrice
            = Pattern.compile("itemprop=\"price\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropPriceRange
            = Pattern.compile("itemprop=\"priceRange\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropPublisher
            = Pattern.compile("itemprop=\"publisher\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropRatingValue
            = Pattern.compile("itemprop=\"ratingValue\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * The same closing-quote rule keeps reviewBody, reviewCount and reviewRating from satisfying
     * this pattern.
     */
    public static final Pattern microDataItemPropReview
            = Pattern.compile("itemprop=\"review\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropReviewBody
            = Pattern.compile("itemprop=\"reviewBody\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropReviewCount
            = Pattern.compile("itemprop=\"reviewCount\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropReviewRating
            = Pattern.compile("itemprop=\"reviewRating\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropSeller
            = Pattern.compile("itemprop=\"seller\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropServesCuisine
            = Pattern.compile("itemprop=\"servesCuisine\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropStartDate
            = Pattern.compile("itemprop=\"startDate\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropStreetAddress
            = Pattern.compile("itemprop=\"streetAddress\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropTelephone
            = Pattern.compile("itemprop=\"telephone\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropWorstRating
            = Pattern.compile("itemprop=\"worstRating\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * itemprop="contentUrl" does not match, because the text before url there is content, not the
     * opening quote.
     */
    public static final Pattern microDataItemPropUrl
            = Pattern.compile("itemprop=\"url\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropValidIn
            = Pattern.compile("itemprop=\"validIn\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropValidFor
            = Pattern.compile("itemprop=\"validFor\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropRoleName
            = Pattern.compile("itemprop=\"roleName\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropWidth
            = Pattern.compile("itemprop=\"width\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropHeight
            = Pattern.compile("itemprop=\"height\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropEncodingFormat
            = Pattern.compile("itemprop=\"encodingFormat\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropContentUrl
            = Pattern.compile("itemprop=\"contentUrl\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * The text searched for is contentLocation, so hasMicroDataItemPropCurrentLocation reports
     * that property.
     */
    public static final Pattern microDataItemPropCurrentLocation
            = Pattern.compile("itemprop=\"contentLocation\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * The text searched for is userInteractionCount; itemprop="interactionCount" alone gives no
     * match.
     */
    public static final Pattern microDataItemPropInteractionCount
            = Pattern.compile("itemprop=\"userInteractionCount\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropInteractionType
            = Pattern.compile("itemprop=\"interactionType\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropInteractionStatistic
            = Pattern.compile("itemprop=\"interactionStatistic\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropVideo
            = Pattern.compile("itemprop=\"video\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropThumbnail
            = Pattern.compile("itemprop=\"thumbnail\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropDuration
            = Pattern.compile("itemprop=\"duration\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Only the bare address property matches; addressLocality and addressRegion fail at the
     * closing quote.
     */
    public static final Pattern microDataItemPropAddress
            = Pattern.compile("itemprop=\"address\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropAddressLocality
            = Pattern.compile("itemprop=\"addressLocality\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropAddressRegion
            = Pattern.compile("itemprop=\"addressRegion\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropAggregateRating
            = Pattern.compile("itemprop=\"aggregateRating\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropAlternateName
            = Pattern.compile("itemprop=\"alternateName\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropArtform
            = Pattern.compile("itemprop=\"artform\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropArtMedium
            = Pattern.compile("itemprop=\"artMedium\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropArtworkSurface
            = Pattern.compile("itemprop=\"artworkSurface\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Independent of microFormatAuthor: itemprop="author" and class="author" are different
     * attributes and each has its own check.
     */
    public static final Pattern microDataItemPropAuthor
            = Pattern.compile("itemprop=\"author\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropSameAs
            = Pattern.compile("itemprop=\"sameAs\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropAvailability
            = Pattern.compile("itemprop=\"availability\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropBestRating
            = Pattern.compile("itemprop=\"bestRating\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropBookFormat
            = Pattern.compile("itemprop=\"bookFormat\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropColleague
            = Pattern.compile("itemprop=\"colleague\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropCustomer
            = Pattern.compile("itemprop=\"customer\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropDatePublished
            = Pattern.compile("itemprop=\"datePublished\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropDepartment
            = Pattern.compile("itemprop=\"department\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropDescription
            = Pattern.compile("itemprop=\"description\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropEndDate
            = Pattern.compile("itemprop=\"endDate\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropEmail
            = Pattern.compile("itemprop=\"email\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropEventStatus
            = Pattern.compile("itemprop=\"eventStatus\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropFaxNumber
            = Pattern.compile("itemprop=\"faxNumber\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropHighPrice
            = Pattern.compile("itemprop=\"highPrice\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropInLanguage
            = Pattern.compile("itemprop=\"inLanguage\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropIsbn
            = Pattern.compile("itemprop=\"isbn\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropIssuedBy
            = Pattern.compile("itemprop=\"issuedBy\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropIssuedThrough
            = Pattern.compile("itemprop=\"issuedThrough\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropTarget
            = Pattern.compile("itemprop=\"target\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * The hyphen is outside any character class, so it is matched literally.
     */
    public static final Pattern microDataItemPropQueryInput
            = Pattern.compile("itemprop=\"query-input\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropPotentialAction
            = Pattern.compile("itemprop=\"potentialAction\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Accepts one or more suggestedAnswer or acceptedAnswer tokens, each with optional whitespace
     * around it, between the quotes. Example: itemprop="acceptedAnswer" and itemprop="
     * suggestedAnswer acceptedAnswer " both match, while itemprop="answer" does not.
     */
    public static final Pattern microDataItemPropSuggestedAnswer
            = Pattern.compile("itemprop=\""
                    + "(?:\\s*suggestedAnswer\\s*|\\s*acceptedAnswer\\s*)+"
                    + "\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropText
            = Pattern.compile("itemprop=\"text\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropAnswerCount
            = Pattern.compile("itemprop=\"answerCount\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropUpvoteCount
            = Pattern.compile("itemprop=\"upvoteCount\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropArticleBody
            = Pattern.compile("itemprop=\"articleBody\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropHeadline
            = Pattern.compile("itemprop=\"headline\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropInteractionService
            = Pattern.compile("itemprop=\"interactionService\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropBreadcrumb
            = Pattern.compile("itemprop=\"breadcrumb\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microDataItemPropExifData
            = Pattern.compile("itemprop=\"exifData\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Unlike microFormatsPattern, each class pattern requires the whole class value to be the one
     * name, so class="hentry" matches but class="post hentry" does not, whereas the broad pattern
     * accepts both.
     */
    public static final Pattern microFormatHEntry = Pattern.compile("class=\"hentry\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatEntryTitle = Pattern.compile("class=\"entry-title\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatEntryContent = Pattern.compile("class=\"entry-content\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * class="dt-published" does not match, because the text right after class=" must be published;
     * microFormatDTPublished covers that form.
     */
    public static final Pattern microFormatPublished = Pattern.compile("class=\"published\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * class="p-author" and class="author vcard" both fail this exact-value test.
     */
    public static final Pattern microFormatAuthor = Pattern.compile("class=\"author\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatHProduct = Pattern.compile("class=\"h-product\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatPName = Pattern.compile("class=\"p-name\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatUPhoto = Pattern.compile("class=\"u-photo\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatEDescription = Pattern.compile("class=\"e-description\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatHReview = Pattern.compile("class=\"h-review\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatPRating = Pattern.compile("class=\"p-rating\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatPSummary = Pattern.compile("class=\"p-summary\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Separate from microFormatEntryContent; class="entry-content" does not match e-content
     * because the value must start with e-.
     */
    public static final Pattern microFormatEContent = Pattern.compile("class=\"e-content\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatDTPublished = Pattern.compile("class=\"dt-published\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Requires the p- prefix, so a bare class="author" does not match.
     */
    public static final Pattern microFormatPAuthor = Pattern.compile("class=\"p-author\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatHCard = Pattern.compile("class=\"h-card\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatUEmail = Pattern.compile("class=\"u-email\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatUUrl = Pattern.compile("class=\"u-url\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatPBrand = Pattern.compile("class=\"p-brand\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatPCategory = Pattern.compile("class=\"p-category\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatUIdentifier = Pattern.compile("class=\"u-identifier\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatPReview = Pattern.compile("class=\"p-review\"",
                    Pattern.CASE_INSENSITIVE);
    
    public static final Pattern microFormatPPrice = Pattern.compile("class=\"p-price\"",
                    Pattern.CASE_INSENSITIVE);
    
    /**
     * Returns true only for the exact attribute class="hentry" in any letter case; class="hentry
     * post" gives false here though hasMicroFormats returns true for it.
     */
    public static boolean hasMicroFormatHEntry(String html) {
        // Holds the answer and stays false for null input, an empty string or text without a
        // match.
        boolean result = false;
        // The null test comes first and && short-circuits, so matcher() is never called with null.
        // Each call builds its own Matcher from the shared static Pattern.
        if (html != null && microFormatHEntry.matcher(html).find()) {
            // Reached on the first match; find() stops there, so later occurrences are not
            // scanned.
            result = true;
        }
        return result;
    }
    
    /**
     * class="Entry-Title" gives true because of CASE_INSENSITIVE; class="entry-title p-name" gives
     * false.
     */
    public static boolean hasMicroFormatEntryTitle(String html) {
        boolean result = false;
        if (html != null && microFormatEntryTitle.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Example: <div class="entry-content"> gives true, while <div class=entry-content> without
     * quotes gives false.
     */
    public static boolean hasMicroFormatEntryContent(String html) {
        boolean result = false;
        if (html != null && microFormatEntryContent.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Returns false for class="dt-published"; that form is reported by hasMicroFormatDTPublished.
     */
    public static boolean hasMicroFormatPublished(String html) {
        boolean result = false;
        if (html != null && microFormatPublished.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Only the exact class="author" counts; p-author has its own method.
     */
    public static boolean hasMicroFormatAuthor(String html) {
        boolean result = false;
        if (html != null && microFormatAuthor.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * A page with class="h-product" makes this true, and hasMicroFormats true as well.
     */
    public static boolean hasMicroFormatHProduct(String html) {
        boolean result = false;
        if (html != null && microFormatHProduct.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact match on class="p-name"; an element with class="p-name fn" gives false.
     */
    public static boolean hasMicroFormatPName(String html) {
        boolean result = false;
        if (html != null && microFormatPName.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Example: <img class="u-photo" src="a.png"> gives true.
     */
    public static boolean hasMicroFormatUPhoto(String html) {
        boolean result = false;
        if (html != null && microFormatUPhoto.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Only the single class value e-description is accepted.
     */
    public static boolean hasMicroFormatEDescription(String html) {
        boolean result = false;
        if (html != null && microFormatEDescription.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * class="h-review" alone gives true; class="h-review hreview" gives false here.
     */
    public static boolean hasMicroFormatHReview(String html) {
        boolean result = false;
        if (html != null && microFormatHReview.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact class="p-rating"; surrounding spaces inside the quotes make it fail.
     */
    public static boolean hasMicroFormatPRating(String html) {
        boolean result = false;
        if (html != null && microFormatPRating.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact class="p-summary" in any letter case.
     */
    public static boolean hasMicroFormatPSummary(String html) {
        boolean result = false;
        if (html != null && microFormatPSummary.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Independent of hasMicroFormatEntryContent; class="entry-content" gives false here.
     */
    public static boolean hasMicroFormatEContent(String html) {
        boolean result = false;
        if (html != null && microFormatEContent.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * class="dt-published" gives true, while a bare class="published" gives false.
     */
    public static boolean hasMicroFormatDTPublished(String html) {
        boolean result = false;
        if (html != null && microFormatDTPublished.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Needs the p- prefix; class="author" gives false.
     */
    public static boolean hasMicroFormatPAuthor(String html) {
        boolean result = false;
        if (html != null && microFormatPAuthor.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact class="h-card"; the broad microFormatsPattern also matches longer values that contain
     * h-card.
     */
    public static boolean hasMicroFormatHCard(String html) {
        boolean result = false;
        if (html != null && microFormatHCard.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Example: <a class="u-email" href="mailto:x"> gives true.
     */
    public static boolean hasMicroFormatUEmail(String html) {
        boolean result = false;
        if (html != null && microFormatUEmail.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact class="u-url"; class="u-url u-uid" gives false.
     */
    public static boolean hasMicroFormatUUrl(String html) {
        boolean result = false;
        if (html != null && microFormatUUrl.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Only the single class value p-brand counts.
     */
    public static boolean hasMicroFormatPBrand(String html) {
        boolean result = false;
        if (html != null && microFormatPBrand.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact class="p-category" in any letter case.
     */
    public static boolean hasMicroFormatPCategory(String html) {
        boolean result = false;
        if (html != null && microFormatPCategory.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Runs microFormatUIdentifier, so it reports class="u-identifier".
     */
    public static boolean hasMicroFormatUIndentifier(String html) {
        boolean result = false;
        if (html != null && microFormatUIdentifier.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Distinct from h-review: class="p-review" is required, and class="h-review" gives false here.
     */
    public static boolean hasMicroFormatPReview(String html) {
        boolean result = false;
        if (html != null && microFormatPReview.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact class="p-price"; a price inside an itemprop attribute is checked by
     * hasMicroDataItemPropPrice instead.
     */
    public static boolean hasMicroFormatPPrice(String html) {
        boolean result = false;
        if (html != null && microFormatPPrice.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="target"; itemprop="target url" gives false.
     */
    public static boolean hasMicroDataItemPropTarget(String html) {
        boolean result = false;
        if (html != null && microDataItemPropTarget.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True only for the literal itemprop="query-input"; an attribute value like query-input-x
     * gives false because the closing quote must follow.
     */
    public static boolean hasMicroDataItemPropQueryInput(String html) {
        boolean result = false;
        if (html != null && microDataItemPropQueryInput.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="potentialAction"; this is separate from the SearchAction URL check.
     */
    public static boolean hasMicroDataItemPropPotentialAction(String html) {
        boolean result = false;
        if (html != null && microDataItemPropPotentialAction.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for either answer token or both in one attribute, e.g. itemprop="suggestedAnswer
     * acceptedAnswer"; itemprop="answerCount" gives false.
     */
    public static boolean hasMicroDataItemPropSuggestedAnswer(String html) {
        boolean result = false;
        if (html != null && microDataItemPropSuggestedAnswer.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Only itemprop="text"; itemprop="articleBody" is reported by its own method.
     */
    public static boolean hasMicroDataItemPropText(String html) {
        boolean result = false;
        if (html != null && microDataItemPropText.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="answerCount"; a bare answer property is not matched.
     */
    public static boolean hasMicroDataItemPropAnswerCount(String html) {
        boolean result = false;
        if (html != null && microDataItemPropAnswerCount.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Runs microDataItemPropUpvoteCount, and CASE_INSENSITIVE lets itemprop="upVoteCount" match as
     * well.
     */
    public static boolean hasMicroDataItemPropUpVoteCount(String html) {
        boolean result = false;
        if (html != null && microDataItemPropUpvoteCount.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="articleBody" in any letter case.
     */
    public static boolean hasMicroDataItemPropArticleBody(String html) {
        boolean result = false;
        if (html != null && microDataItemPropArticleBody.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Example: <h1 itemprop="headline"> gives true.
     */
    public static boolean hasMicroDataItemPropHeadline(String html) {
        boolean result = false;
        if (html != null && microDataItemPropHeadline.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="interactionService" value.
     */
    public static boolean hasMicroDataItemPropInteractionService(String html) {
        boolean result = false;
        if (html != null && microDataItemPropInteractionService.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="breadcrumb"; itemprop="breadcrumbs" gives false at the closing quote.
     */
    public static boolean hasMicroDataItemPropBreadcrumb(String html) {
        boolean result = false;
        if (html != null && microDataItemPropBreadcrumb.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="exifData".
     */
    public static boolean hasMicroDataItemPropExifData(String html) {
        boolean result = false;
        if (html != null && microDataItemPropExifData.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="encodingFormat"; a different property name ending in Format gives false.
     */
    public static boolean hasMicroDataItemPropEncodingFormat(String html) {
        boolean result = false;
        if (html != null && microDataItemPropEncodingFormat.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="contentUrl"; the plain url property is reported by
     * hasMicroDataItemPropUrl.
     */
    public static boolean hasMicroDataItemPropContentUrl(String html) {
        boolean result = false;
        if (html != null && microDataItemPropContentUrl.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Reports itemprop="contentLocation", the text its pattern holds.
     */
    public static boolean hasMicroDataItemPropCurrentLocation(String html) {
        boolean result = false;
        if (html != null && microDataItemPropCurrentLocation.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Reports itemprop="userInteractionCount"; a page with only itemprop="interactionCount" gives
     * false.
     */
    public static boolean hasMicroDataItemPropInteractionCount(String html) {
        boolean result = false;
        if (html != null && microDataItemPropInteractionCount.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="interactionType".
     */
    public static boolean hasMicroDataItemPropInteractionType(String html) {
        boolean result = false;
        if (html != null && microDataItemPropInteractionType.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="interactionStatistic"; independent of the InteractionCounter URL check.
     */
    public static boolean hasMicroDataItemPropInteractionStatistic(String html) {
        boolean result = false;
        if (html != null && microDataItemPropInteractionStatistic.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="video"; itemprop="videos" gives false.
     */
    public static boolean hasMicroDataItemPropVideo(String html) {
        boolean result = false;
        if (html != null && microDataItemPropVideo.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="thumbnail"; thumbnailUrl fails at the closing quote.
     */
    public static boolean hasMicroDataItemPropThumbnail(String html) {
        boolean result = false;
        if (html != null && microDataItemPropThumbnail.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="duration".
     */
    public static boolean hasMicroDataItemPropDuration(String html) {
        boolean result = false;
        if (html != null && microDataItemPropDuration.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Only the bare address property; itemprop="addressLocality" gives false here.
     */
    public static boolean hasMicroDataItemPropAddress(String html) {
        boolean result = false;
        if (html != null && microDataItemPropAddress.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="addressLocality".
     */
    public static boolean hasMicroDataItemPropAddressLocality(String html) {
        boolean result = false;
        if (html != null && microDataItemPropAddressLocality.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="addressRegion".
     */
    public static boolean hasMicroDataItemPropAddressRegion(String html) {
        boolean result = false;
        if (html != null && microDataItemPropAddressRegion.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Checks the property name aggregateRating, not the schema.org type URL, which
     * hasSchemaOrgAggregateRating handles.
     */
    public static boolean hasMicroDataItemPropAggregateRating(String html) {
        boolean result = false;
        if (html != null && microDataItemPropAggregateRating.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="alternateName"; its text does not satisfy the name pattern either.
     */
    public static boolean hasMicroDataItemPropAlternateName(String html) {
        boolean result = false;
        if (html != null && microDataItemPropAlternateName.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="artform" in any letter case, so artForm matches too.
     */
    public static boolean hasMicroDataItemPropArtform(String html) {
        boolean result = false;
        if (html != null && microDataItemPropArtform.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="artMedium".
     */
    public static boolean hasMicroDataItemPropArtMedium(String html) {
        boolean result = false;
        if (html != null && microDataItemPropArtMedium.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="artworkSurface".
     */
    public static boolean hasMicroDataItemPropArtworkSurface(String html) {
        boolean result = false;
        if (html != null && microDataItemPropArtworkSurface.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="author"; class="author" is reported by hasMicroFormatAuthor.
     */
    public static boolean hasMicroDataItemPropAuthor(String html) {
        boolean result = false;
        if (html != null && microDataItemPropAuthor.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="sameAs".
     */
    public static boolean hasMicroDataItemPropSameAs(String html) {
        boolean result = false;
        if (html != null && microDataItemPropSameAs.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="availability".
     */
    public static boolean hasMicroDataItemPropAvailability(String html) {
        boolean result = false;
        if (html != null && microDataItemPropAvailability.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="bestRating"; worstRating has its own method.
     */
    public static boolean hasMicroDataItemPropBestRating(String html) {
        boolean result = false;
        if (html != null && microDataItemPropBestRating.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="bookFormat".
     */
    public static boolean hasMicroDataItemPropBookFormat(String html) {
        boolean result = false;
        if (html != null && microDataItemPropBookFormat.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="colleague"; the plural colleagues gives false.
     */
    public static boolean hasMicroDataItemPropColleague(String html) {
        boolean result = false;
        if (html != null && microDataItemPropColleague.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="customer".
     */
    public static boolean hasMicroDataItemPropCustomer(String html) {
        boolean result = false;
        if (html != null && microDataItemPropCustomer.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="datePublished"; class="dt-published" is a microformat check.
     */
    public static boolean hasMicroDataItemPropDatePublished(String html) {
        boolean result = false;
        if (html != null && microDataItemPropDatePublished.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="department".
     */
    public static boolean hasMicroDataItemPropDepartment(String html) {
        boolean result = false;
        if (html != null && microDataItemPropDepartment.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="description"; class="e-description" is checked separately.
     */
    public static boolean hasMicroDataItemPropDescription(String html) {
        boolean result = false;
        if (html != null && microDataItemPropDescription.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="endDate".
     */
    public static boolean hasMicroDataItemPropEndDate(String html) {
        boolean result = false;
        if (html != null && microDataItemPropEndDate.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="email"; class="u-email" is checked separately.
     */
    public static boolean hasMicroDataItemPropEmail(String html) {
        boolean result = false;
        if (html != null && microDataItemPropEmail.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="eventStatus".
     */
    public static boolean hasMicroDataItemPropEventStatus(String html) {
        boolean result = false;
        if (html != null && microDataItemPropEventStatus.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="faxNumber".
     */
    public static boolean hasMicroDataItemPropFaxNumber(String html) {
        boolean result = false;
        if (html != null && microDataItemPropFaxNumber.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="highPrice"; the plain price property is not matched here.
     */
    public static boolean hasMicroDataItemPropHighPrice(String html) {
        boolean result = false;
        if (html != null && microDataItemPropHighPrice.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="inLanguage".
     */
    public static boolean hasMicroDataItemPropInLanguage(String html) {
        boolean result = false;
        if (html != null && microDataItemPropInLanguage.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="isbn"; ISBN in capitals also matches.
     */
    public static boolean hasMicroDataItemPropIsbn(String html) {
        boolean result = false;
        if (html != null && microDataItemPropIsbn.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="issuedBy".
     */
    public static boolean hasMicroDataItemPropIssuedBy(String html) {
        boolean result = false;
        if (html != null && microDataItemPropIssuedBy.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="issuedThrough".
     */
    public static boolean hasMicroDataItemPropIssuedThrough(String html) {
        boolean result = false;
        if (html != null && microDataItemPropIssuedThrough.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="jobTitle".
     */
    public static boolean hasMicroDataItemPropJobTitle(String html) {
        boolean result = false;
        if (html != null && microDataItemPropJobTitle.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="productId".
     */
    public static boolean hasMicroDataItemPropProductId(String html) {
        boolean result = false;
        if (html != null && microDataItemPropProductId.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="image"; itemprop="images" gives false.
     */
    public static boolean hasMicroDataItemPropImage(String html) {
        boolean result = false;
        if (html != null && microDataItemPropImage.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="itemListElement".
     */
    public static boolean hasMicroDataItemPropItemListElement(String html) {
        boolean result = false;
        if (html != null && microDataItemPropItemListElement.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Only the bare location property; itemprop="contentLocation" gives false here.
     */
    public static boolean hasMicroDataItemPropLocation(String html) {
        boolean result = false;
        if (html != null && microDataItemPropLocation.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="lowPrice".
     */
    public static boolean hasMicroDataItemPropLowPrice(String html) {
        boolean result = false;
        if (html != null && microDataItemPropLowPrice.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="member"; itemprop="members" gives false.
     */
    public static boolean hasMicroDataItemPropMember(String html) {
        boolean result = false;
        if (html != null && microDataItemPropMember.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="name"; itemprop="alternateName" gives false.
     */
    public static boolean hasMicroDataItemPropName(String html) {
        boolean result = false;
        if (html != null && microDataItemPropName.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="numberOfPages".
     */
    public static boolean hasMicroDataItemPropNumberOfPages(String html) {
        boolean result = false;
        if (html != null && microDataItemPropNumberOfPages.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="offerCount"; offers has its own method.
     */
    public static boolean hasMicroDataItemPropOfferCount(String html) {
        boolean result = false;
        if (html != null && microDataItemPropOfferCount.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="offers"; itemprop="offer" in the singular gives false.
     */
    public static boolean hasMicroDataItemPropOffers(String html) {
        boolean result = false;
        if (html != null && microDataItemPropOffers.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="openingHours".
     */
    public static boolean hasMicroDataItemPropOpeningHours(String html) {
        boolean result = false;
        if (html != null && microDataItemPropOpeningHours.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="parentOrganization".
     */
    public static boolean hasMicroDataItemPropParentOrganization(String html) {
        boolean result = false;
        if (html != null && microDataItemPropParentOrganization.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="performer".
     */
    public static boolean hasMicroDataItemPropPerformer(String html) {
        boolean result = false;
        if (html != null && microDataItemPropPerformer.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="postalCode".
     */
    public static boolean hasMicroDataItemPropPostalCode(String html) {
        boolean result = false;
        if (html != null && microDataItemPropPostalCode.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="previousStartDate"; startDate alone fails because the opening quote must
     * come right before the name.
     */
    public static boolean hasMicroDataItemPropPreviousStartDate(String html) {
        boolean result = false;
        if (html != null && microDataItemPropPreviousStartDate.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="priceCurrency".
     */
    public static boolean hasMicroDataItemPropPriceCurrency(String html) {
        boolean result = false;
        if (html != null && microDataItemPropPriceCurrency.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="price"; a page carrying only itemprop="priceCurrency" gives false.
     */
    public static boolean hasMicroDataItemPropPrice(String html) {
        boolean result = false;
        if (html != null && microDataItemPropPrice.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="priceRange".
     */
    public static boolean hasMicroDataItemPropPriceRange(String html) {
        boolean result = false;
        if (html != null && microDataItemPropPriceRange.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="publisher".
     */
    public static boolean hasMicroDataItemPropPublisher(String html) {
        boolean result = false;
        if (html != null && microDataItemPropPublisher.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="ratingValue".
     */
    public static boolean hasMicroDataItemPropRatingValue(String html) {
        boolean result = false;
        if (html != null && microDataItemPropRatingValue.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Only the bare review property; reviewBody, reviewCount and reviewRating each have their own
     * method.
     */
    public static boolean hasMicroDataItemPropReview(String html) {
        boolean result = false;
        if (html != null && microDataItemPropReview.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="reviewBody".
     */
    public static boolean hasMicroDataItemPropReviewBody(String html) {
        boolean result = false;
        if (html != null && microDataItemPropReviewBody.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="reviewCount".
     */
    public static boolean hasMicroDataItemPropReviewCount(String html) {
        boolean result = false;
        if (html != null && microDataItemPropReviewCount.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="reviewRating".
     */
    public static boolean hasMicroDataItemPropReviewRating(String html) {
        boolean result = false;
        if (html != null && microDataItemPropReviewRating.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="seller".
     */
    public static boolean hasMicroDataItemPropSeller(String html) {
        boolean result = false;
        if (html != null && microDataItemPropSeller.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="servesCuisine".
     */
    public static boolean hasMicroDataItemPropServesCuisine(String html) {
        boolean result = false;
        if (html != null && microDataItemPropServesCuisine.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="startDate"; previousStartDate does not satisfy it.
     */
    public static boolean hasMicroDataItemPropStartDate(String html) {
        boolean result = false;
        if (html != null && microDataItemPropStartDate.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="streetAddress".
     */
    public static boolean hasMicroDataItemPropStreetAddress(String html) {
        boolean result = false;
        if (html != null && microDataItemPropStreetAddress.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="telephone".
     */
    public static boolean hasMicroDataItemPropTelephone(String html) {
        boolean result = false;
        if (html != null && microDataItemPropTelephone.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="worstRating".
     */
    public static boolean hasMicroDataItemPropWorstRating(String html) {
        boolean result = false;
        if (html != null && microDataItemPropWorstRating.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for itemprop="url"; itemprop="contentUrl" gives false.
     */
    public static boolean hasMicroDataItemPropUrl(String html) {
        boolean result = false;
        if (html != null && microDataItemPropUrl.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="validIn".
     */
    public static boolean hasMicroDataItemPropValidIn(String html) {
        boolean result = false;
        if (html != null && microDataItemPropValidIn.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="validFor".
     */
    public static boolean hasMicroDataItemPropValidFor(String html) {
        boolean result = false;
        if (html != null && microDataItemPropValidFor.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="roleName".
     */
    public static boolean hasMicroDataItemPropRoleName(String html) {
        boolean result = false;
        if (html != null && microDataItemPropRoleName.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="width".
     */
    public static boolean hasMicroDataItemPropWidth(String html) {
        boolean result = false;
        if (html != null && microDataItemPropWidth.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Exact itemprop="height".
     */
    public static boolean hasMicroDataItemPropHeight(String html) {
        boolean result = false;
        if (html != null && microDataItemPropHeight.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True when the SearchAction URL appears anywhere, in an attribute or in script text.
     */
    public static boolean hasSchemaOrgSearchAction(String html) {
        boolean result = false;
        if (html != null && schemaOrgSearchAction.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for the BlogPosting URL; the Article check stays false for it.
     */
    public static boolean hasSchemaOrgBlogPosting(String html) {
        boolean result = false;
        if (html != null && schemaOrgBlogPosting.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Periodical URL in any letter case.
     */
    public static boolean hasSchemaOrgPeriodical(String html) {
        boolean result = false;
        if (html != null && schemaOrgPeriodical.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Matches WebSite and Website spellings alike because the pattern ignores case.
     */
    public static boolean hasSchemaOrgWebsite(String html) {
        boolean result = false;
        if (html != null && schemaOrgWebsite.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Independent of the Website check; a page can make one true and the other false.
     */
    public static boolean hasSchemaOrgWebPage(String html) {
        boolean result = false;
        if (html != null && schemaOrgWebPage.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True only for URLs containing /Article directly after the host; BlogPosting gives false.
     */
    public static boolean hasSchemaOrgArticle(String html) {
        boolean result = false;
        if (html != null && schemaOrgArticle.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the PropertyValue URL.
     */
    public static boolean hasSchemaOrgPropertyValue(String html) {
        boolean result = false;
        if (html != null && schemaOrgPropertyValue.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the AudioObject URL.
     */
    public static boolean hasSchemaOrgAudioObject(String html) {
        boolean result = false;
        if (html != null && schemaOrgAudioObject.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the AdministrativeArea URL.
     */
    public static boolean hasSchemaOrgAdministrativeArea(String html) {
        boolean result = false;
        if (html != null && schemaOrgAdministrativeArea.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for the AggregateRating URL, which hasSchemaOrgRating does not match.
     */
    public static boolean hasSchemaOrgAggregateRating(String html) {
        boolean result = false;
        if (html != null && schemaOrgAggregateRating.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Any URL that starts with the Book type path matches, longer type names included.
     */
    public static boolean hasSchemaOrgBook(String html) {
        boolean result = false;
        if (html != null && schemaOrgBook.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Corporation URL; it is not related to the Organization check.
     */
    public static boolean hasSchemaOrgCorporation(String html) {
        boolean result = false;
        if (html != null && schemaOrgCorporation.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the CreativeWork URL.
     */
    public static boolean hasSchemaOrgCreativeWork(String html) {
        boolean result = false;
        if (html != null && schemaOrgCreativeWork.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * The EducationalOrganization URL does not contain /Organization after the host, so
     * hasSchemaOrgOrganization stays false for it.
     */
    public static boolean hasSchemaOrgEducationalOrganization(String html) {
        boolean result = false;
        if (html != null && schemaOrgEducationalOrganization.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Event URL in any letter case.
     */
    public static boolean hasSchemaOrgEvent(String html) {
        boolean result = false;
        if (html != null && schemaOrgEvent.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the GovernmentPermit URL.
     */
    public static boolean hasSchemaOrgGovernmentPermit(String html) {
        boolean result = false;
        if (html != null && schemaOrgGovernmentPermit.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * The Service check does not match this URL, so the two methods can disagree.
     */
    public static boolean hasSchemaOrgGovernmentService(String html) {
        boolean result = false;
        if (html != null && schemaOrgGovernmentService.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True only with the http scheme; an https ItemList URL gives false.
     */
    public static boolean hasSchemaOrgItemList(String html) {
        boolean result = false;
        if (html != null && schemaOrgItemList.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Invoice URL.
     */
    public static boolean hasSchemaOrgInvoice(String html) {
        boolean result = false;
        if (html != null && schemaOrgInvoice.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Restaurant or Store URLs alone give false here.
     */
    public static boolean hasSchemaOrgLocalBusiness(String html) {
        boolean result = false;
        if (html != null && schemaOrgLocalBusiness.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Also true when the page has only the OrderItem URL, since the Order URL is a prefix of it.
     */
    public static boolean hasSchemaOrgOrder(String html) {
        boolean result = false;
        if (html != null && schemaOrgOrder.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Needs the full OrderItem URL; a plain Order URL gives false.
     */
    public static boolean hasSchemaOrgOrderItem(String html) {
        boolean result = false;
        if (html != null && schemaOrgOrderItem.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match, so any longer type name starting with Offer after the host also gives true.
     */
    public static boolean hasSchemaOrgOffer(String html) {
        boolean result = false;
        if (html != null && schemaOrgOffer.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * True for an OrganizationRole URL as well, because the Organization URL is its prefix.
     */
    public static boolean hasSchemaOrgOrganization(String html) {
        boolean result = false;
        if (html != null && schemaOrgOrganization.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Needs Role after Organization; a plain Organization URL gives false.
     */
    public static boolean hasSchemaOrgOrganizationRole(String html) {
        boolean result = false;
        if (html != null && schemaOrgOrganizationRole.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the PostalAddress URL.
     */
    public static boolean hasSchemaOrgPostalAddress(String html) {
        boolean result = false;
        if (html != null && schemaOrgPostalAddress.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Person URL.
     */
    public static boolean hasSchemaOrgPerson(String html) {
        boolean result = false;
        if (html != null && schemaOrgPerson.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the PriceSpecification URL.
     */
    public static boolean hasSchemaOrgPriceSpecification(String html) {
        boolean result = false;
        if (html != null && schemaOrgPriceSpecification.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Place URL.
     */
    public static boolean hasSchemaOrgPlace(String html) {
        boolean result = false;
        if (html != null && schemaOrgPlace.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Product URL; the microformat h-product class is checked elsewhere.
     */
    public static boolean hasSchemaOrgProduct(String html) {
        boolean result = false;
        if (html != null && schemaOrgProduct.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Review URL.
     */
    public static boolean hasSchemaOrgReview(String html) {
        boolean result = false;
        if (html != null && schemaOrgReview.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * The AggregateRating URL gives false here, since its path does not start with Rating.
     */
    public static boolean hasSchemaOrgRating(String html) {
        boolean result = false;
        if (html != null && schemaOrgRating.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * The GovernmentService URL gives false here, since its path does not start with Service.
     */
    public static boolean hasSchemaOrgService(String html) {
        boolean result = false;
        if (html != null && schemaOrgService.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Store URL.
     */
    public static boolean hasSchemaOrgStore(String html) {
        boolean result = false;
        if (html != null && schemaOrgStore.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Restaurant URL.
     */
    public static boolean hasSchemaOrgRestaurant(String html) {
        boolean result = false;
        if (html != null && schemaOrgRestaurant.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Matches the NGO URL in any letter case.
     */
    public static boolean hasSchemaOrgNGO(String html) {
        boolean result = false;
        if (html != null && schemaOrgNGO.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Distance URL.
     */
    public static boolean hasSchemaOrgDistance(String html) {
        boolean result = false;
        if (html != null && schemaOrgDistance.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the VideoObject URL.
     */
    public static boolean hasSchemaOrgVideoObject(String html) {
        boolean result = false;
        if (html != null && schemaOrgVideoObject.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the InteractionCounter URL; itemprop="interactionStatistic" is a separate
     * check.
     */
    public static boolean hasSchemaOrgInteractionCounter(String html) {
        boolean result = false;
        if (html != null && schemaOrgInteractionCounter.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the ImageObject URL.
     */
    public static boolean hasSchemaOrgImageObject(String html) {
        boolean result = false;
        if (html != null && schemaOrgImageObject.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Question URL.
     */
    public static boolean hasSchemaOrgQuestion(String html) {
        boolean result = false;
        if (html != null && schemaOrgQuestion.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Substring match on the Answer URL; the Question URL does not contain it.
     */
    public static boolean hasSchemaOrgAnswer(String html) {
        boolean result = false;
        if (html != null && schemaOrgAnswer.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Any itemtype=, itemprop= or itemscope text makes this true, even without a schema.org URL.
     */
    public static boolean hasMicroData(String html) {
        boolean result = false;
        if (html != null && microDataPattern.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Example: <div typeof="Person"> gives true; a page using only property= gives false.
     */
    public static boolean hasRDFa(String html) {
        boolean result = false;
        if (html != null && rdfaPattern.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Uses the lenient class pattern: class="post h-entry" does not match, since the token must be
     * hentry, hfeed, h-product, h-review or h-card.
     */
    public static boolean hasMicroFormats(String html) {
        boolean result = false;
        if (html != null && microFormatsPattern.matcher(html).find()) {
            result = true;
        }
        return result;
    }
    
    /**
     * Returns true as soon as one broad detector matches; null gives false because each detector
     * tests for null itself. The schema.org URL checks are not consulted, so a page whose only
     * markup is a Product URL inside a script gives false. Example: a page with only
     * typeof="Person" runs all three scans and ends at hasRDFa returning true.
     */
    public static boolean hasSchemaMarkup(String html) {
        boolean result = false;
        // Checked first; when it matches, the other two scans are skipped. The order changes only
        // the work done, not the result.
        if (hasMicroData(html)) {
            result = true;
        } else if (hasMicroFormats(html)) {
            result = true;
        } else if (hasRDFa(html)) {
            result = true;
        }
        return result;
    }
}
