package elvabex.tasks;

import elvabex.CoraContext;
import elvabex.IsolatedChrome;
import elvabex.econobot.LowLevelGet;
import elvabex.model.Search;
import elvabex.model.SearchResult;
import elvabex.model.SerpCell;
import elvabex.model.WebPage;
import elvabex.util.LogUtil;
import elvabex.util.MyDomainsUtil;
import elvabex.util.PrefsUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javafx.application.Platform;
import javafx.concurrent.Task;

/**
 * Add data from:
 * 1) processing each resultPage
 */
@SuppressWarnings("Duplicates")
public class Fetching2Task {

	private static boolean running = false;

	/**
	 * the Search whose results are fetched
	 */
	private Search search = null;

	/**
	 * @return Search
	 */
	public Search getSearch(){
		return search;
	}

	/**
	 * Sets the Search object
	 *
	 * @param input Search
	 */
	public void setSearch( Search input ){
		search = input;
	}

	private static final int MAX_THREADS = 8;

	private static long sleepSecs    = 2000;
	private static long sleepSpawn   = 1000;    //how long to delay between spawning Chrome tasks

	private static final Executor exec = Executors.newFixedThreadPool( MAX_THREADS, runnable -> {
		Thread t = new Thread(runnable);
		t.setDaemon( true );
		return t;
	} );

	public Task createWorker(){

		return new Task(){

			@Override
			protected Object call() throws Exception{
				LogUtil.highlight( ">>> FETCHING TASK STARTED <<<" );
				// A second worker started while one is running returns at once without clearing or
				// fetching anything. Nothing in this method sets running back to false, so
				// resetting it is left to other code.
				if( CoraContext.running ){
					return true;
				}
				// Shared results from any earlier run are cleared after the running check above.
				CoraContext.factorData.clear();
				CoraContext.html = "";
				CoraContext.dataForSEOsAPIData.clear();
				CoraContext.urlAge.clear();
				CoraContext.spyFuAPIData.clear();
				CoraContext.wappalyzerData.clear();
				CoraContext.tech.clear();
				CoraContext.questions.clear();

				/** benchmarking */
				Long bench1 = System.currentTimeMillis();
				/** end benchmarking */

				/* if aborted, buzz out */
				Platform.runLater( new Runnable(){
					@Override
					public void run(){
						if( CoraContext.aborted ){
							updateMessage( "" );
							updateProgress( 0, 10 );
							return;
						}
					}
				} );

				CoraContext.fetchingComplete = false;
				CoraContext.running = true;
				List<IsolatedChrome> remotes = new ArrayList<>();
				int num = 0;

				/* Top Section */
				CoraContext.setStopButtonEnabled();
				LogUtil.debug( "Fetching2 Task started" );
				CoraContext.setLEDYellow();
				try{
					/* load prefs: */
					LogUtil.info( "Threads: " + PrefsUtil.getNumberOfFactorThreads() );
					LogUtil.info( "Index: " + CoraContext.modeSelect.getSelectionModel().getSelectedItem().toString() );
					LogUtil.info( "Country: " + CoraContext.countryChoiceBox.getSelectionModel().getSelectedItem().toString() );
					LogUtil.info( "Language: " + CoraContext.languageChoiceBox.getSelectionModel().getSelectedItem().toString() );
					LogUtil.info( "LSI Enabled: " + PrefsUtil.getEnableLSI() );
					LogUtil.info( "LSI Pages Per Word: " + PrefsUtil.getLsiPagesPerWord() );
					LogUtil.info( "LSI Top Results: " + PrefsUtil.getLsiTopResults() );
					LogUtil.info( "Regex Wildcard Limit: " + PrefsUtil.getRegexWildcardLimit() );
					LogUtil.info( "Tracked Domains: " + PrefsUtil.getMyDomains() );
					LogUtil.info( "Banned Domains: " + PrefsUtil.getMyBannedDomains() );
					LogUtil.info( "Proxies: " + PrefsUtil.getMyProxies() );
					/* Mission Control section */
					Integer numberOfResults = search.getSearchResults().size();

					/* ### ### ### KILL THE BANNED DOMAINS AND UNCHECKED ITEMS HERE ### ### ### */
					/* search results in the fetching 2 task. */
					LogUtil.debug( "Fetching Task: Getting result pages" );

					/** Get BannedDomains from File */
					MyDomainsUtil.loadMyBannedDomains();

					/* Go through the search results and remove the banned urls */
					LogUtil.debug( ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> FT2 SR " + search.getSearchResults().size() );
					for( SearchResult result : search.getSearchResults() ){
						if( CoraContext.aborted ){
							break;
						}
						try{
							if( result != null && result.getUrl() != null ){
								URL resultUrl = new URL( result.getUrl() );
								if( resultUrl != null ){
									boolean isBanned = false;
									/* #1 check banned domains here: */
									if( PrefsUtil.getEnableBannedDomains() ){
										for( String banned : CoraContext.myBannedDomains ){
											if( (!banned.trim().isEmpty()) && resultUrl.getHost().toLowerCase().endsWith( banned.toLowerCase() ) ){
												isBanned = true;
												break;
											}else{
												isBanned = false;
											}
										}
										if( isBanned ){
											LogUtil.warn( "Banned by settings: " + result.getUrl() );
											// The results list is a CopyOnWriteArrayList, so the
											// loop walks a snapshot and removing from the list
											// does not disturb the iteration.
											search.getSearchResults().remove( result );
											numberOfResults = search.getSearchResults().size();
										}
										/* #2 check here for banned by SERP table */
										for( SerpCell sc : CoraContext.searchResultTable.getItems() ){
											if( sc.includeProperty().getValue() == Boolean.FALSE ){
												String u1 = sc.urlProperty().getValue().toString();
												String u2 = result.getUrl();
												if( u1.equalsIgnoreCase( u2 ) ){
													LogUtil.warn( "Banned manually: " + u1 );
													// The manual-exclusion check runs even when the same
													// result was already removed as banned by settings.
													// It compares full URLs case-insensitively against
													// SERP rows whose include box is unchecked, and it
													// runs only when banned domains are enabled in
													// preferences.
													search.getSearchResults().remove( result );
													numberOfResults = search.getSearchResults().size();
												}
											}
										}
									}
								}
							}
						}catch( Exception e ){
							LogUtil.error( "Fetching2Task Error: ", e );
						}
					} /* * /end for * * * * * * * * * * * * * * * * * * * * * * * * * */

					/** Locate first tracked domain */
					if( CoraContext.firstTrackedDomain != null && CoraContext.firstTrackedDomain.trim().isEmpty() ){
					}
					/* number the results and mark the ordinal of the first tracked domain */
					int oid = 0;
					// Ordinals are reassigned from 1 after removals, so they stay contiguous. An
					// example: with 10 results and 2 removed, the survivors are numbered 1 to 8.
					// Only an exact, case-insensitive match of the whole URL to firstTrackedDomain
					// sets firstTrackedOrdinal, and with no match it keeps its previous value.
					for( SearchResult result : search.getSearchResults() ){
						oid++;
						result.setOrdinal( oid );
						// A result with a null URL here throws a NullPointerException. That
						// exception is caught by the outer handler, which leaves the remaining
						// results unnumbered.
						if( result.getUrl().equalsIgnoreCase( CoraContext.firstTrackedDomain ) ){
							CoraContext.firstTrackedOrdinal = oid;
						}
					}
				}catch( Exception e ){
					LogUtil.error( "Fetching2Task Exception: ", e );
					CoraContext.handleExceptionState();
				}//end try
				// #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #  #

				/** Call the render and requests here */

				/** CHROME REQUESTS STARTED */
				LogUtil.debug( "chrome requests started" );

				/** First Pass */
				final String mode = CoraContext.fetchMode.getSelectionModel().selectedItemProperty().getValue().toString();
				MyDomainsUtil.loadSlowRenderDomains();
				final long chromeTimeout = PrefsUtil.getChromeTimeout();
				boolean tracked          = false;

				// The fetch mode strings must match the choice-box labels exactly, apart from
				// case. Any label that is not listed falls through to the final branch, which
				// queues every result in Chrome at once.
				if( "Serial Chrome".equalsIgnoreCase( mode ) ){
					/** Serial Chrome --------------------------------------------------------------------------------- */
					int x = 0;
					num = search.getSearchResults().size();
					for( SearchResult sr : search.getSearchResults() ){
						if( CoraContext.aborted ){
							break;
						}
						x++;
						tracked = false;
						if( x == CoraContext.firstTrackedOrdinal ){
							tracked = true;
						}
						int xx = x;
						int numnum = num;
						/* +++ Update Progress */
						Platform.runLater( new Runnable(){
							@Override
							public void run(){
								updateProgress( xx, numnum );
								updateMessage( xx + " / " + numnum + " requested" );
							}
						} );

						IsolatedChrome ic = new IsolatedChrome();
						ic.setSr( sr );
						Thread c = new Thread( ic );
						exec.execute( c );

						/** ----- timeout code ----- */
						long tm = System.currentTimeMillis();
						boolean isTimedOut = false;
						// This polls every 200 ms until the render finishes or chromeTimeout
						// milliseconds have passed. An example: with a 30000 ms timeout the loop
						// makes about 150 checks before giving up.
						while( !ic.isDone() ){
							//if we are running too long then abort
							isTimedOut = (System.currentTimeMillis() > (tm + chromeTimeout));
							CoraContext.sleep( 200 );
							if( isTimedOut ){
								break;
							}
						}
						//to kill:
						if( isTimedOut ){
							ic.abort();
							try{
								// The executor runs the Thread wrapper as a plain Runnable, so the
								// wrapper is never started. Interrupting it does not reach the
								// pool thread that is doing the work, and only ic.abort() acts on
								// that job.
								c.interrupt();
							}catch( Exception e ){
							}
							LogUtil.error( "chrome requests #" + sr.getOrdinal() + " " + sr.getUrl() + " timed out." );
						}
						/* ----- end timeout code ----- */

						/** get the goods */
						if( ic.getHtml() == null ){
							ic.setHtml("");
						}
						if( sr.getWebPage() != null ){
							sr.getWebPage().setRenderedHtml( ic.getHtml() );
							sr.getWebPage().setHtml( ic.getHtml() );
						}
					} //end for each
				}else if( "Serial HTTP Requests".equalsIgnoreCase( mode ) ){
					/** Serial HTTP Requests -------------------------------------------------------------------------- */
					int x = 0;
					num = search.getSearchResults().size();
					for( SearchResult sr : search.getSearchResults() ){
						if( CoraContext.aborted ){
							break;
						}
						x++;
						int xx = x;
						int numnum = num;
						/* +++ Update Progress */
						tracked = false;
						if( x == CoraContext.firstTrackedOrdinal ){
							tracked = true;
						}
						Platform.runLater( new Runnable(){
							@Override
							public void run(){
								updateProgress( xx, numnum );
								updateMessage( xx + " / " + numnum + " requested" );
							}
						} );
						LowLevelGet llg = new LowLevelGet();
						llg.setSearchResult( sr );
						Thread c = new Thread( llg );
						exec.execute( c );

						/** ----- timeout code ----- */
						long tm = System.currentTimeMillis();
						boolean isTimedOut = false;
						// LowLevelGet is expected to store its own result on the SearchResult, so
						// nothing is copied back after this wait.
						while( !llg.isDone() ){
							//if we are running too long then abort
							isTimedOut = System.currentTimeMillis() > (tm + chromeTimeout);
							CoraContext.sleep( 200 );
							if( isTimedOut ){
								break;
							}
						}
						//to kill:
						if( isTimedOut ){
							try{
								c.interrupt();
							}catch( Exception e ){
							}
							LogUtil.error( "fast pass render #" + sr.getOrdinal() + " " + sr.getUrl() + " timed out." );
						}
						/* ----- end timeout code ----- */

					} //end for each, serial fast pass render

					/** Initiate slow render if necessary here: */
					x = 0;
					num = search.getSearchResults().size();
					// The slow-render domain check is a plain substring test on the full URL, so a
					// domain appearing anywhere in the URL counts. In this loop the abort check
					// sits inside the inner loop and only ends the domain scan, not the pass.
					for( SearchResult sr : search.getSearchResults() ){
						/* scan for the slow render domains */
						boolean isSlowRender = false;
						for( String slow : CoraContext.slowRenderDomains ){
							if( CoraContext.aborted ){
								break;
							}
							if( sr.getUrl().contains( slow ) ){
								//set on flag
								isSlowRender = true;
								//break the for loop
								break;
							}
						}
						x++;
						/* +++ Update Progress */
						if( isSlowRender ){
							//initiate slow render
							int xx = x;
							int numnum = num;
							Platform.runLater( new Runnable(){
								@Override
								public void run(){
									updateProgress( xx, numnum );
									updateMessage( xx + " / " + numnum + " requested" );
								}
							} );
							IsolatedChrome ic = new IsolatedChrome();
							ic.setSr( sr );
							Thread c = new Thread( ic );
							exec.execute( c );
							/** ----- timeout code ----- */
							long tm = System.currentTimeMillis();
							boolean isTimedOut = false;
							while( !ic.isDone() ){
								//if we are running too long then abort
								isTimedOut = System.currentTimeMillis() > (tm + chromeTimeout);
								CoraContext.sleep( 200 );
								if( isTimedOut ){
									break;
								}
							}
							//to kill:
							if( isTimedOut ){
								ic.abort();
								try{
									c.interrupt();
								}catch( Exception e ){
								}
								LogUtil.error( "slow render pass #" + sr.getOrdinal() + " " + sr.getUrl() + " timed out." );
							}
							/* ----- end timeout code ----- */

							/** get the goods */
							if( ic.getHtml() == null ){
								ic.setHtml("");
							}
							if( sr.getWebPage() != null ){
								sr.getWebPage().setRenderedHtml( ic.getHtml() );
								sr.getWebPage().setHtml( ic.getHtml() );
							}
						}

					} //end for each slow render
				}else if( "Parallel HTTP Requests".equalsIgnoreCase( mode ) ){
					/** Parallel HTTP Requests ------------------------------------------------------------------------ */
					List<LowLevelGet> llgs = new ArrayList<>();
					int               x = 0;

					num = search.getSearchResults().size();
					for( SearchResult sr : search.getSearchResults() ){
						if( CoraContext.aborted ){
							break;
						}
						x++;
						int xx = x;
						int numnum = num;
						/* +++ Update Progress */
						Platform.runLater( new Runnable(){
							@Override
							public void run(){
								updateProgress( xx, numnum );
								updateMessage( xx + " / " + numnum + " requested" );
							}
						} );
						LowLevelGet llg = new LowLevelGet();
						llg.setSearchResult( sr );
						llgs.add( llg );
						exec.execute( llg );
					}

					// Starting the count at 100 just forces at least one pass through the loop.
					// This wait has no timeout, and on abort the count stops early, so it can come
					// out as 0 and end the wait.
					int running = 100;
					while( running > 0 ){
						running = 0;
						// Every request has already been handed to the 8-thread pool, so at most
						// eight run at once and the rest wait in the pool queue.
						for( LowLevelGet llg : llgs ){
							if( CoraContext.aborted ){
								break;
							}
							if( !llg.isDone() ){
								running++;
							}
						}

						/* +++ Update Progress */
						int xrunning = running;
						int numnum = num;
						Platform.runLater( new Runnable(){
							@Override
							public void run(){
								// While waiting, the progress bar is held at 0 and only the
								// message shows how many requests are still outstanding.
								updateProgress( 0L, numnum );
								updateMessage( "Waiting on " + xrunning + " requests to finish." );
							}
						} );

						CoraContext.sleep( 1000 );
					}
					/** Initiate Cleaning if necessary here: */
					llgs.clear(); //cleans up low level getters
					/** Initiate slow render if necessary here: */
					x = 0;
					num = search.getSearchResults().size();
					for( SearchResult sr : search.getSearchResults() ){
						if( CoraContext.aborted ){
							break;
						}
						/* scan for the slow render domains */
						boolean isSlowRender = false;
						for( String slow : CoraContext.slowRenderDomains ){
							if( sr.getUrl().contains( slow ) ){
								//set on flag
								isSlowRender = true;
								//break the for loop
								break;
							}
						}
						x++;
						/* +++ Update Progress */
						if( isSlowRender ){
							//initiate slow render
							int xx = x;
							int numnum = num;
							Platform.runLater( new Runnable(){
								@Override
								public void run(){
									updateProgress( xx, numnum );
									updateMessage( xx + " / " + numnum + " requested" );
								}
							} );
							IsolatedChrome ic = new IsolatedChrome();
							ic.setSr( sr );
							Thread c = new Thread( ic );
							exec.execute( c );
							/** ----- timeout code ----- */
							long tm = System.currentTimeMillis();
							boolean isTimedOut = false;
							while( !ic.isDone() ){
								//if we are running too long then abort
								isTimedOut = System.currentTimeMillis() > (tm + chromeTimeout);
								CoraContext.sleep( 200 );
								if( isTimedOut ){
									break;
								}
							}
							//to kill:
							if( isTimedOut ){
								ic.abort();
								try{
									c.interrupt();
								}catch( Exception e ){
								}
								LogUtil.error( "chrome requests #" + sr.getOrdinal() + " " + sr.getUrl() + " timed out." );
							}
							/* ----- end timeout code ----- */

							/** get the goods */
							if( ic.getHtml() == null ){
								ic.setHtml("");
							}
							if( sr.getWebPage() != null ){
								sr.getWebPage().setRenderedHtml( ic.getHtml() );
								sr.getWebPage().setHtml( ic.getHtml() );
							}
						}

					} //end for each

				}else if( "HTTP Requests w/ Chrome Retries".equalsIgnoreCase( mode ) ){
					/** HTTP Requests_Chrome_Backup ------------------------------------------------------------------- */
					/* HTTP Requests; slow render domains and pages rendered shorter than 2000 characters are retried in Chrome */
					List<LowLevelGet> llgs = new ArrayList<>();
					int               x = 0;

					num = search.getSearchResults().size();
					for( SearchResult sr : search.getSearchResults() ){
						if( CoraContext.aborted ){
							break;
						}
						x++;
						int xx = x;
						int numnum = num;
						/* +++ Update Progress */
						Platform.runLater( new Runnable(){
							@Override
							public void run(){
								updateProgress( xx, numnum );
								updateMessage( xx + " / " + numnum + " requested" );
							}
						} );
						LowLevelGet llg = new LowLevelGet();
						llg.setSearchResult( sr );
						llgs.add( llg );
						exec.execute( llg );
					}

					int running = 100;
					while( running > 0 ){
						running = 0;
						for( LowLevelGet llg : llgs ){
							if( CoraContext.aborted ){
								break;
							}
							if( !llg.isDone() ){
								running++;
							}else{
								//make sure finished pages never hold null html
								WebPage wp = llg.getSearchResult().getWebPage();

								// Null HTML on finished pages is replaced with an empty string, so
								// the retry check below and later consumers do not have to handle
								// null. This assumes every finished request has a non-null
								// WebPage.
								if( wp.getRenderedHtml() == null ){
									wp.setRenderedHtml( "" );
								}
								if( wp.getHtml() == null ){
									wp.setHtml( "" );
								}
							}
						}

						/* +++ Update Progress */
						int xrunning = running;
						int numnum = num;
						Platform.runLater( new Runnable(){
							@Override
							public void run(){
								updateProgress( 0L, numnum );
								updateMessage( "Waiting on " + xrunning + " requests to finish." );
							}
						} );

						CoraContext.sleep( 1000 );
					}
					/** Initiate Cleaning if necessary here: */
					llgs.clear(); //cleans up low level getters
					/** Initiate slow render if necessary here: */
					x = 0;
					num = search.getSearchResults().size();
					for( SearchResult sr : search.getSearchResults() ){
						if( CoraContext.aborted ){
							break;
						}
						/* scan for the slow render domains */
						boolean isSlowRender = false;
						for( String slow : CoraContext.slowRenderDomains ){
							if( sr.getUrl().contains( slow ) ){
								//set on flag
								isSlowRender = true;
								//break the for loop
								break;
							}
						}
						x++;
						/* +++ Update Progress */
						if( isSlowRender || (sr.getWebPage() == null) || (sr.getWebPage() != null && (sr.getWebPage().getRenderedHtml() == null || (sr.getWebPage().getRenderedHtml() != null && sr.getWebPage().getRenderedHtml().length() < 2000))) ){
							//initiate slow render
							int xx = x;
							int numnum = num;
							Platform.runLater( new Runnable(){
								@Override
								public void run(){
									updateProgress( xx, numnum );
									updateMessage( xx + " / " + numnum + " requested" );
								}
							} );
							IsolatedChrome ic = new IsolatedChrome();
							ic.setSr( sr );
							Thread c = new Thread( ic );
							exec.execute( c );
							/** ----- timeout code ----- */
							long tm = System.currentTimeMillis();
							boolean isTimedOut = false;
							while( !ic.isDone() ){
								//if we are running too long then abort
								isTimedOut = System.currentTimeMillis() > (tm + chromeTimeout);
								CoraContext.sleep( 200 );
								if( isTimedOut ){
									break;
								}
							}
							//to kill:
							if( isTimedOut ){
								// Unlike the other timeout paths, this one only aborts the render
								// and sends no interrupt.
								ic.abort();
								LogUtil.error( "chrome requests #" + sr.getOrdinal() + " " + sr.getUrl() + " timed out." );
							}
							/* ----- end timeout code ----- */

							/** get the goods */
							if( ic.getHtml() == null ){
								ic.setHtml("");
							}
							// a timed-out retry keeps the html the HTTP request got
							if( sr.getWebPage() != null && !isTimedOut ){
								sr.getWebPage().setRenderedHtml( ic.getHtml() );
								sr.getWebPage().setHtml( ic.getHtml() );
							}
						}

					} //end for each

				}else{
					/** Regular Chrome Stuff -------------------------------------------------------------------------- */

					/* here we will queue ALL of the IsolatedChromes */
					int x = 0;
					num = search.getSearchResults().size();
					for( SearchResult sr : search.getSearchResults() ){
						if( CoraContext.aborted ){
							break;
						}
						x++;
						int xx = x;
						int numnum = num;
						/* +++ Update Progress */
						Platform.runLater( new Runnable(){
							@Override
							public void run(){
								updateProgress( xx, numnum );
								updateMessage( xx + " / " + numnum + " queued" );
							}
						} );

						IsolatedChrome cr = new IsolatedChrome();
						cr.setSr( sr );
						remotes.add( cr );
						exec.execute( cr );

						//stagger the Chrome spawns
						CoraContext.sleep( 3000 );
					}
					//check to see if all chromes are done:
					int done = 0;
					int waitingOnOne = 0;

					// The wait gives up after 10 polls of 2 s each, about 20 s, even if renders
					// are still running. Pages that have not finished by then keep whatever HTML
					// they had.
					while( done < remotes.size() && waitingOnOne < 10 ){
						//lets just sleep until we have all the HTML
						done = 0;
						for( IsolatedChrome cr : remotes ){
							if( CoraContext.aborted ){
								break;
							}
							if( cr.isDone() ){
								done++;
							}else{
								LogUtil.debug( "waiting on #" + cr.getSr().getOrdinal() + " " + cr.getSr().getUrl() );
							}
						}
						waitingOnOne++;
						/* +++ Update Progress */
						int numnum = num;
						int xdone = done;
						Platform.runLater( new Runnable(){
							@Override
							public void run(){
								updateProgress( xdone, numnum );
								// Here xdone counts finished renders, not remaining ones, so the
								// message reads as a completed count.
								updateMessage( xdone + " chrome requests remaining." );
							}
						} );

						CoraContext.sleep( 2000 );
					} //end while

					for( IsolatedChrome cr : remotes ){
						if( !cr.isDone() ){
						}
					}

					/** Initiate slow render if necessary here: */
					x = 0;
					num = search.getSearchResults().size();
					for( SearchResult sr : search.getSearchResults() ){
						if( CoraContext.aborted ){
							break;
						}
						/* scan for the slow render domains */
						boolean isSlowRender = false;
						for( String slow : CoraContext.slowRenderDomains ){
							if( sr.getUrl().contains( slow ) ){
								//set on flag
								isSlowRender = true;
								//break the for loop
								break;
							}
						}
						x++;
						/* +++ Update Progress */
						if( isSlowRender ){
							//initiate slow render
							int xx = x;
							int numnum = num;
							Platform.runLater( new Runnable(){
								@Override
								public void run(){
									updateProgress( xx, numnum );
									updateMessage( xx + " / " + numnum + " requested" );
								}
							} );
							IsolatedChrome ic = new IsolatedChrome();
							ic.setSr( sr );
							Thread c = new Thread( ic );
							exec.execute( c );

							/** ----- timeout code ----- */
							long tm = System.currentTimeMillis();
							boolean isTimedOut = false;
							while( !ic.isDone() ){
								//if we are running too long then abort
								isTimedOut = System.currentTimeMillis() > (tm + chromeTimeout);
								CoraContext.sleep( 200 );
								if( isTimedOut ){
									break;
								}
							}
							//to kill:
							if( isTimedOut ){
								ic.abort();
								try{
									c.interrupt();
								}catch( Exception e ){
								}
								LogUtil.error( "chrome requests #" + sr.getOrdinal() + " " + sr.getUrl() + " timed out." );
							}
							/* ----- end timeout code ----- */

							/** get the goods */
							if( ic.getHtml() == null ){
								ic.setHtml("");
							}
							if( sr.getWebPage() != null ){
								sr.getWebPage().setRenderedHtml( ic.getHtml() );
								sr.getWebPage().setHtml( ic.getHtml() );
							}
						}
					} //end for
				} //end if chrome

				/** CHROME REQUESTS FINISHED */
				LogUtil.debug( "chrome requests finished" );
				/** Now we will spawn the Crawl Monitor */
				//reset progress bar etc..
				updateMessage( "" );
				// This runs directly on the worker thread. Task.updateMessage and
				// Task.updateProgress may be called from any thread.
				updateProgress( 0L, 10L );

				//On JavaFX application thread
				Platform.runLater( new Runnable(){
					@Override
					public void run(){
						// The progress bar and label are unbound before the crawl monitor starts,
						// so the next task can bind them. The unbinding happens even when the run
						// was aborted.
						CoraContext.progressBar.progressProperty().unbind();
						CoraContext.actionLabel.textProperty().unbind();

						if( CoraContext.aborted ){
							updateMessage( "" );
							updateProgress( 0, 10 );
							return;
						}

							LogUtil.highlight("SPAWNING CRAWL MONITOR");
							// The crawl monitor is started only when the run was not aborted. It
							// gets the same Search, already filtered and numbered, and runs on its
							// own non-daemon thread.
							CoraContext.crawlMonitorHasSpawned = true;
							//create and spawn...
							CrawlMonitorTask ft = new CrawlMonitorTask();
							ft.setSearch( search );
							Task t = ft.createWorker();
							new Thread( t ).start();
					}
				} );

				/** Benchmarking */
				Long bench2 = System.currentTimeMillis();
				LogUtil.debug( "BENCHMARK: Fetching2 Task: " + (bench2 - bench1) / 1000d );

				LogUtil.highlight( ">>> FETCHING TASK ENDED <<<" );

				return true;
			}

		};
	}


}
