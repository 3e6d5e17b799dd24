/*
 * Holds one lazily built, cached instance of each app-wide dependency and creates them on demand.
 * Each provider field wraps a SwitchingProvider whose numeric id selects a construction branch,
 * and Dagger's DoubleCheck runs each branch at most once per component, so every later get returns
 * the same object. Branches pull their own dependencies through the component's other provider
 * fields: use cases pull the repository, which pulls the Room database; settings and onboarding
 * share one DataStoreProvider; and the WebSocket and config services share one HTTP client.
 */
package app.di

import android.app.Application
import app.data.local.DataStoreProvider
import app.data.local.DatabaseMigrations
import app.data.remote.AccountService
import app.data.remote.AccountServiceImpl
import app.data.remote.ConfigService
import app.data.remote.ConfigServiceImpl
import app.data.remote.InternetService
import app.data.remote.InternetServiceImpl
import app.data.remote.WebSocketService
import app.data.remote.WebSocketServiceImpl
import androidx.room.Room
import domain.repository.JarRepository
import domain.repository.OnboardingRepository
import domain.repository.SettingsRepository
import app.module.AppModule
import app.providers.ApplicationFactory
import app.providers.ClientConfigBlock
import app.usecases.AddJar
import app.usecases.EntryDateUseCase
import app.usecases.GetJamJars
import app.usecases.GetStats
import app.usecases.JarsUseCases
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.drateren.jamjars.R
import com.drateren.jamjars.data.data_source.JarDatabase
import dagger.internal.DoubleCheck
import data.repository.OnboardingRepositoryImpl
import data.repository.SettingsRepositoryImpl
import data.repository.JamJarRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import javax.inject.Provider

/**
 * appModule supplies the Application and Context the branches read, and a module whose context is
 * null makes the DataStore and sign-in branches throw IllegalArgumentException from
 * requireNotNull.
 */
class AppComponent(
    @JvmField val appModule: AppModule
) : ActivityComponentBase() {

    val self: AppComponent = this

    /**
     * Declaration order does not matter, because SwitchingProvider reads the other fields only
     * when get is called, and no get may happen before construction finishes, since later fields
     * would still be null.
     */
    @JvmField val useCasesProvider: Provider<JarsUseCases> = DoubleCheck.provider(SwitchingProvider<JarsUseCases>(this, 2))
    @JvmField val httpClientProvider: Provider<HttpClient> = DoubleCheck.provider(SwitchingProvider<HttpClient>(this, 8))
    @JvmField val dataStoreProvider: Provider<DataStoreProvider> = DoubleCheck.provider(SwitchingProvider<DataStoreProvider>(this, 4))
    @JvmField val onboardingRepositoryProvider: Provider<OnboardingRepository> = DoubleCheck.provider(SwitchingProvider<OnboardingRepository>(this, 5))
    @JvmField val accountServiceProvider: Provider<AccountService> = DoubleCheck.provider(SwitchingProvider<AccountService>(this, 6))
    @JvmField val jarDatabaseProvider: Provider<JarDatabase> = DoubleCheck.provider(SwitchingProvider<JarDatabase>(this, 1))
    @JvmField val settingsRepositoryProvider: Provider<SettingsRepository> = DoubleCheck.provider(SwitchingProvider<SettingsRepository>(this, 3))
    @JvmField val repositoryProvider: Provider<JarRepository> = DoubleCheck.provider(SwitchingProvider<JarRepository>(this, 0))
    @JvmField val webSocketServiceProvider: Provider<WebSocketService> = DoubleCheck.provider(SwitchingProvider<WebSocketService>(this, 7))
    @JvmField val internetServiceProvider: Provider<InternetService> = DoubleCheck.provider(SwitchingProvider<InternetService>(this, 9))
    @JvmField val configServiceProvider: Provider<ConfigService> = DoubleCheck.provider(SwitchingProvider<ConfigService>(this, 10))

    override fun initialize() {}

    override fun release() {}

    override fun createActivityComponent(): ContextHolder = ContextHolder(self)

    // Builds the binding selected by id
    class SwitchingProvider<T>(
        val component: AppComponent,
        val id: Int
    ) : Provider<T> {
        // The cast to T is unchecked, so a field whose type argument does not match its id fails
        // with ClassCastException where the value is used, not here.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (id) {
            0 -> {
                // One cached database instance supplies all three DAOs, so the repository and
                // every other user of jarDatabaseProvider work on the same database object.
                val db = component.jarDatabaseProvider.get()
                JamJarRepositoryImpl(db.jarDao(), db.transactionDao(), db.pendingDao()) as T
            }
            1 -> {
                val builder = Room.databaseBuilder(ApplicationFactory.provideApplication(component.appModule), JarDatabase::class.java, "MainDB")
                // Room refuses to open a database whose stored version has no migration path, so
                // each new schema version needs a matching entry in this list.
                builder.addMigrations(
                    DatabaseMigrations.MIGRATION_1_2,
                    DatabaseMigrations.MIGRATION_2_3,
                    DatabaseMigrations.MIGRATION_3_4,
                    DatabaseMigrations.MIGRATION_4_5,
                    DatabaseMigrations.MIGRATION_5_6,
                    DatabaseMigrations.MIGRATION_6_7,
                )
                builder.build() as T
            }
            2 -> {
                // This is the same cached repository any other consumer of repositoryProvider
                // receives, so all four use cases share its state.
                val repository = component.repositoryProvider.get()
                val application = ApplicationFactory.provideApplication(component.appModule)
                val getJamJars: GetJamJars = GetJamJars(repository)
                val addJar: AddJar = AddJar(repository, application)
                val entryDateUseCase: EntryDateUseCase = EntryDateUseCase(repository)
                val getStats: GetStats = GetStats(repository)
                val jarUseCases: JarsUseCases = JarsUseCases(getJamJars, addJar, getStats, entryDateUseCase)
                jarUseCases as T
            }
            3 -> {
                SettingsRepositoryImpl(component.dataStoreProvider.get()) as T
            }
            4 -> {
                // A null context throws IllegalArgumentException here, before any DataStore is
                // created; settings and onboarding both reach this branch.
                val context = component.appModule.context
                requireNotNull(context)
                DataStoreProvider(context) as T
            }
            5 -> {
                OnboardingRepositoryImpl(component.dataStoreProvider.get()) as T
            }
            6 -> {
                AccountServiceImpl(AppComponent.createGoogleSignInClient(component)) as T
            }
            7 -> {
                // Ids 7 and 10 both read httpClientProvider, so the WebSocket and config services
                // share the single client built by id 8.
                WebSocketServiceImpl(component.httpClientProvider.get()) as T
            }
            8 -> {
                // CIO client set up by the app's client configuration; the engine is closed when the client's job completes
                HttpClient(CIO, ClientConfigBlock) as T
            }
            9 -> InternetServiceImpl() as T
            // An id outside 0 to 10 throws AssertionError carrying that id, so a new binding needs
            // both a provider field and a branch here.
            10 -> ConfigServiceImpl(component.httpClientProvider.get()) as T
            else -> throw AssertionError(id)
        }
    }

    companion object {
        /**
         * Called from branch 6 each time that branch runs, which DoubleCheck limits to once per
         * component.
         */
        @JvmStatic
        fun createGoogleSignInClient(component: AppComponent): GoogleSignInClient {
            val appModule = component.appModule
            val application: Application = ApplicationFactory.provideApplication(appModule)
            // The context serves only the resource lookup below, and a null context throws before
            // any sign-in client is built.
            val context = requireNotNull(appModule.context)
            val googleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN

            // Default sign-in extended with an ID token for the web client and the e-mail scope
            val builder = GoogleSignInOptions.Builder(googleSignInOptions)
            // The ID token is requested for whatever client id the web_client_id string resource
            // holds.
            val string = context.getString(R.string.web_client_id)
            builder.requestIdToken(string)
            builder.requestEmail()

            val options = builder.build()
            return GoogleSignIn.getClient(application, options)
        }
    }
}
