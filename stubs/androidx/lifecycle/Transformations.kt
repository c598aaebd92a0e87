// Stands in for the LiveData.map extension of androidx.lifecycle:lifecycle-livedata-ktx 2.5.x, which no
// registry here serves. The code is written for lifecycle 2.5, whose Java Observer hands a LiveData's null
// value on to Kotlin lambdas (2.6's Kotlin Observer throws on it); the rest of lifecycle 2.5.1 is served.
package androidx.lifecycle

inline fun <X, Y> LiveData<X>.map(crossinline transform: (X) -> Y): LiveData<Y> =
    Transformations.map(this) { transform(it) }
